/*
 * Callback that NativeAdPresenter fires each time an ad result arrives.
 */
package ads3;

public interface NativeAdListener {

    void onNativeAdLoaded();
}
