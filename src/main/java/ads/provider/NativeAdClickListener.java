/*
 * Per-render native-ad listener that MaxNativeAdPresenter.renderAd2 attaches to the loader; it
 * carries that render's scene and impression id. On a click it logs and builds a CallbackHolder
 * from those two values for each registered AdsEventListener, with the ad type taken from the
 * presenter's adLoaded flag at the moment of the click.
 */
package ads.provider;

import app.render.CallbackHolder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

import java.util.ArrayList;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;
import adtype.AdType;

public final class NativeAdClickListener extends MaxNativeAdListener {
    public final MaxNativeAdPresenter presenter;
    /**
     * Scene and impression id are fixed at construction; renderAd2 makes a new listener on every
     * render so that each impression reports its own values.
     */
    public final String scene;
    public final String impressionId;

    public NativeAdClickListener(MaxNativeAdPresenter maxNativeAdPresenter, String str, String str2) {
        this.presenter = maxNativeAdPresenter;
        this.scene = str;
        this.impressionId = str2;
    }

    @Override
    public final void onNativeAdClicked(MaxAd maxAd) {
        MaxNativeAdPresenter.LOG.debug("==> onNativeAdClicked");
        ArrayList arrayList = ListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((AdsEventListener) arrayList.get(i)).onAdShown(this.presenter.adLoaded ? AdType.FullScreenNative : AdType.Native, new CallbackHolder(false, this.scene, this.impressionId, null));
            }
        }
    }
}
