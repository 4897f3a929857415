package listeners;

import adload.LoadState;

/**
 * The ad whose listener is told of its load and expiry.
 */
public class AdListenerHost {
    public final String logTag;
    public final LoadState loadState = new LoadState();

    public AdListenerHost(String logTag) {
        this.logTag = logTag;
    }
}
