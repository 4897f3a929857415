package app.constraints;

/** The constraints of a job are not met; reason says why. */
public class ConstraintsNotMetEvent {
    public final int reason;

    public ConstraintsNotMetEvent(int reason) {
        this.reason = reason;
    }
}
