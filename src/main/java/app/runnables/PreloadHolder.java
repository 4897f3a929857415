package app.runnables;

import android.content.Context;
import android.graphics.Rect;

import app.video.VideoRequest;

/**
 * A preloaded ad view: c is its coroutine scope, d the job that applies its bounds, bounds the last
 * ones applied. As a video preloader: clock is the serial executor its steps run on, dispatcher the
 * clean-up run before each preload, and eventTracker the scheduler that tries a request again later.
 */
public final class PreloadHolder {
    /** Takes a request again at the given attempt. */
    public interface Scheduler {
        void track(VideoRequest request, int attempt, boolean immediate);
    }

    public final Object c;
    public Object d;
    public final Rect bounds = new Rect();
    public Object clock;
    public Runnable dispatcher;
    public Context context;
    public Scheduler eventTracker;

    public PreloadHolder(Object scope) {
        this.c = scope;
    }

    /** Starts the preload of this attempt at once through the scheduler. */
    public void startPreload(VideoRequest request, int attempt) {
        eventTracker.track(request, attempt, true);
    }
}
