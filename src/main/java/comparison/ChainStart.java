package comparison;

/** Starts a CompareChain from the result of a first comparison. */
public final class ChainStart {
    private static final CompareChain LESS = new CompareChain(-1);
    private static final CompareChain GREATER = new CompareChain(1);

    private ChainStart() {
    }

    public static CompareChain fromResult(int result) {
        return result < 0 ? LESS : result > 0 ? GREATER : CompareChain.START;
    }
}
