package common;

/**
 * Five loosely typed results of one parse or lookup, read by position (DeepLinkRouter: the target
 * or network first, the failure reason or campaign second, then the channel details and extras).
 */
public final class ResultTuple {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ResultTuple(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /** The same five results; the mask and flag of Kotlin's default-argument call are unused. */
    public ResultTuple(Object first, Object second, Object third, Object fourth, Object fifth, int mask, boolean flag) {
        this(first, second, third, fourth, fifth);
    }
}
