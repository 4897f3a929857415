/*
 * Wraps an ad view behind AdViewLifecycle so lifecycle calls can arrive before the real view
 * exists. pause, resume and destroy are forwarded to view only once it is set, and destroy also
 * takes the wrapper out of the container's bannerQueue.
 */
package ads3;

import android.content.Context;
import android.view.ViewGroup;

import ads4.ActivityTrackerBase;

public final class AdViewWrapper implements AdViewLifecycle {

    public final PendingAdPresenters container;
    public final Context context;
    public final ViewGroup parent;
    public final ActivityTrackerBase listener;
    /**
     * Assigned after construction; until then it is null and lifecycle calls do nothing.
     */
    public AdViewLifecycle view;

    public AdViewWrapper(PendingAdPresenters presenters, Context context, ViewGroup parent, ActivityTrackerBase activityTracker) {
        this.container = presenters;
        this.context = context;
        this.parent = parent;
        this.listener = activityTracker;
    }

    @Override
    public void destroy() {
        if (this.view != null) {
            this.view.destroy();
        }
        this.container.bannerQueue.remove((Object) this);
    }

    @Override
    public void pause() {
        if (view != null) {
            view.pause();
        }
    }

    @Override
    public void resume() {
        if (view != null) {
            view.resume();
        }
    }
}
