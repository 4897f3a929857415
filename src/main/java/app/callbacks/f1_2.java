package app.callbacks;

/** Starts sessions (the initiator the session coordinator is built with). */
public class f1_2 {
}
