package vastplayer;

import adload.AdLoadCallback;

/** Loads and plays a VAST ad; a failed load ends in no fill or a load error. */
public abstract class VastPlayerController implements AdLoadCallback {
    public boolean loaded;
    public Object lastError;

    @Override
    public void onNoFill() {
        loaded = false;
        lastError = null;
    }

    @Override
    public void onLoadError(Object error) {
        loaded = false;
        lastError = error;
    }
}
