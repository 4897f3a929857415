/*
 * Abstract AdCallback that stores the listener given at construction in a final field.
 */
package ads.dynamic;

import listeners.AdListener;

public abstract class AdCallbackBase implements AdCallback {

    public final AdListener callback;

    public AdCallbackBase(AdListener callback) {
        this.callback = callback;
    }

}
