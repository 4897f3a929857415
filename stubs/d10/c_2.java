/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): a log line for an error event report. */
package d10;

public final class c_2 {
    public final int action;
    public final y10.a error;
    public final int attempt;

    public c_2(int action, y10.a error, int attempt) {
        this.action = action;
        this.error = error;
        this.attempt = attempt;
    }

    @Override
    public String toString() {
        return "Sending SDK event, action: " + action + ", error: " + error.a + " " + error.b_4;
    }
}
