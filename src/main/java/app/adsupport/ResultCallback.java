package app.adsupport;

/** Receives a tracking result through ResultManager.deliver. */
public interface ResultCallback {
    void execute(Object result);
}
