/*
 * Concrete banner callback wrapper that only stores the given listener.
 */
package ads.dynamic;

import listeners.AdListener;

public final class BannerCallback extends AdCallbackBase {

    public BannerCallback(AdListener callback) {
        super(callback);
    }

}
