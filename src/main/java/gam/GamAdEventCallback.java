package gam;

/** The event callback a GAM native ad gets once its mapper is set up; owner is that mapper's handler. */
public final class GamAdEventCallback {
    public final Object owner;

    public GamAdEventCallback(Object owner) {
        this.owner = owner;
    }
}
