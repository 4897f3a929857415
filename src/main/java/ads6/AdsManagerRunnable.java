package ads6;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adcommon.AnimationType;
import adcommon.ErrorResult;
import adinstance.AdInstance;
import adinstance.AdState;

/**
 * Loads an ad in phases and shows them one after another: the phases, the one shown, the ad it
 * loads for and the cache it keeps the ad in.
 */
public class AdsManagerRunnable {
    public final String tag;
    public final List<AdEventHandler> phases = new CopyOnWriteArrayList<>();
    public final AdState state = new AdState();
    public final Animator animator = new Animator();
    public final Owner multiMode;
    public final Cache cache;
    public volatile AdEventHandler activePhase;
    public volatile boolean finished;
    public volatile boolean disposed;

    public AdsManagerRunnable(String tag, AdInstance instance, String cacheType) {
        this.tag = tag;
        this.multiMode = new Owner(instance);
        this.cache = new Cache(cacheType);
    }

    public void finish() {
        finished = true;
    }

    public void removeController(AdEventHandler phase) {
        if (activePhase == phase) {
            activePhase = null;
        }
    }

    public void dispose() {
        disposed = true;
        phases.clear();
        activePhase = null;
    }

    /** Fades a phase's view in or out and runs the callback at the end. */
    public static final class Animator {
        public void play(View view, AnimationType type, Runnable onEnd) {
            boolean appear = type == AnimationType.Appear;
            if (appear) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(appear ? 1f : 0f).setDuration(300L).withEndAction(onEnd).start();
        }
    }

    /** The ad the manager loads for, held weakly, and how it hears the outcome. */
    public static final class Owner {
        public final WeakReference<AdInstance> instanceRef;

        public Owner(AdInstance instance) {
            this.instanceRef = new WeakReference<>(instance);
        }

        public void notifyAdLoaded(AdsManagerRunnable manager) {
            AdInstance instance = instanceRef.get();
            if (instance != null) {
                instance.state.d(true);
            }
        }

        public void notifyAdFailToLoad(AdsManagerRunnable manager, ErrorResult error) {
            AdInstance instance = instanceRef.get();
            if (instance != null) {
                instance.fail(error);
            }
        }
    }

    /** Where the loaded ad is kept. */
    public static final class Cache {
        public final String type;

        public Cache(String type) {
            this.type = type;
        }
    }
}
