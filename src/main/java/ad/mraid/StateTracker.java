package ad.mraid;

/** The MRAID state of an ad view: "loading" until the ad reports another. */
public final class StateTracker {
    public String state = "loading";
}
