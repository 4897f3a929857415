/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): a log line for an event report. */
package d10;

public final class b_2 {
    public final int action;
    public final int attempt;

    public b_2(int action, int attempt) {
        this.action = action;
        this.attempt = attempt;
    }

    @Override
    public String toString() {
        return "Sending SDK event, action: " + action;
    }
}
