/*
 * Callback wrapper that holds a fullscreen listener in the inherited callback field.
 */
package ads.dynamic;

import listeners.FullscreenAdListener;

public final class FullscreenCallback extends AdCallbackBase implements AdCallback {

    public FullscreenCallback(FullscreenAdListener callback, ShowOptions request) {
        super(callback);
    }

}
