package app.drama;

/** Supplies a value on request (the work scheduler of the transport wiring). */
public interface a0_2 {
    Object get();
}
