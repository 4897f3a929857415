package animspec;

/** The two moments a view transition animates: entering (Idle) and resting (Rest). */
public enum AnimEventType {
    Idle,
    Rest
}
