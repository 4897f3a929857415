package app.push;

/** A decoder counter update: the amounts to add to the running totals. */
public class Monitor2 {
    public final long increment;
    public final long secondaryIncrement;

    public Monitor2(long increment, long secondaryIncrement) {
        this.increment = increment;
        this.secondaryIncrement = secondaryIncrement;
    }
}
