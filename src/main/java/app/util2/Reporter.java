package app.util2;

/** A reporter started once on a background task. */
public interface Reporter {
    void init();
}
