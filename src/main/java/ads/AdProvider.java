package ads;

import android.app.Activity;

import ads3.FullScreenAdListener;
import ads3.InterstitialAd2;

/** A full-screen ad source that preloads, pauses and resumes loading, and shows for a scene. */
public interface AdProvider extends InterstitialAd2 {
    boolean isAdReady();

    void show(Activity activity, String scene, FullScreenAdListener callback);

    void pauseLoadAd();

    void resumeLoadAd();

    void loadAd();

    /** AdsManager pauses and resumes it as the app-open presenter. */
    @Override
    default void pauseLoading() {
        pauseLoadAd();
    }

    @Override
    default void resumeLoading() {
        resumeLoadAd();
    }
}
