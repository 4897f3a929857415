package ads;

import android.app.Activity;

import app.drama.feed.AdCallbackAdapter;

/** A full-screen ad source that preloads, pauses and resumes loading, and shows for a scene. */
public interface AdProvider {
    boolean isAdReady();

    void show(Activity activity, String scene, AdCallbackAdapter callback);

    void pauseLoadAd();

    void resumeLoadAd();

    void loadAd();
}
