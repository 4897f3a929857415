package adapter;

/**
 * A GAM ad loaded by the ad code itself; state holds an AdStates value.
 */
public abstract class InternalGamAd {
    public volatile int state = 1;

    public abstract void show(GamShowCallback callback);
}
