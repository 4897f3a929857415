/*
 * Timer task that, when it fires on the timer's background thread, posts a TaggedRunnable carrying
 * the activity, scene and callback to the main looper, so the follow-up work runs on the UI
 * thread.
 */
package ads5;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.task2.TaggedRunnable;

import java.util.TimerTask;

public final class ShowAdTask extends TimerTask {
    public final InterstitialAdController listener;
    public final FragmentActivity activity;
    public final String scene;
    public final AdCallback callback;

    public ShowAdTask(FragmentActivity activity, String scene, AdCallback callback, InterstitialAdController controller) {
        this.listener = controller;
        this.activity = activity;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new TaggedRunnable(9, this, this.activity, this.scene, this.callback));
    }
}
