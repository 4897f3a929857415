// Stands in for a BidMachine SDK log message (BidMachine SDK, not served): kind 9 tells which ad event is sent.
package messages;

public final class ActionMessage {
    public final int action;
    public final int kind;

    public ActionMessage(int action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "Send ad event, action: " + action;
    }
}
