package adapter;

/**
 * The show callback of an InternalGamAd, holding the app's show callback it reports to.
 */
public class GamShowCallbackImpl implements GamShowCallback {
    public final Object callback;

    public GamShowCallbackImpl(Object callback) {
        this.callback = callback;
    }
}
