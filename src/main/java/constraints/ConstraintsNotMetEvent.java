package constraints;

/** A constraint state: a constraint does not hold, for the given stop reason. */
public final class ConstraintsNotMetEvent {
    public final int reason;

    public ConstraintsNotMetEvent(int reason) {
        this.reason = reason;
    }
}
