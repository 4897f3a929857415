// Stands in for a shrunk BidMachine log message (the init retry delay); not served in that form.
package ch;

public final class f_2 {
    public final long a;

    public f_2(long delayMs) {
        this.a = delayMs;
    }

    @Override
    public String toString() {
        return "Init failed, retry in " + a + " ms";
    }
}
