package ads;

import adload.AdLoadListener;
import adload.LoadedAd;
import app.ads.util.TaggedWrapper;

/**
 * Hands an ad load's outcome, posted from a TaggedWrapper, to the listener the wrapper holds: kind 6 a
 * loaded ad, kind 7 a failed ad unit.
 */
public final class TaggedTask implements Runnable {
    private final int kind;
    private final TaggedWrapper wrapper;
    private final Object arg;

    public TaggedTask(int kind, TaggedWrapper wrapper, Object arg) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (!(wrapper.value instanceof AdLoadListener)) {
            return;
        }
        AdLoadListener listener = (AdLoadListener) wrapper.value;
        if (kind == 6) {
            listener.skipAll((LoadedAd) arg);
        } else if (kind == 7) {
            listener.onAdLoadFailed((String) arg, null);
        }
    }
}
