/*
 * Bridges an androidx Lifecycle to Glide's lifecycle interface. The constructor registers the
 * object as an observer, and each start, stop or destroy event goes to a copy of the current
 * listener set. A new listener is brought up to date as it is added: onDestroy if the lifecycle is
 * destroyed, onStart if it is at least STARTED, otherwise onStop. After passing on destroy, the
 * object detaches itself from the lifecycle.
 */
package managers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.bumptech.glide.manager.LifecycleListener;
import java.util.HashSet;
import java.util.Set;

/**
 * Passes an androidx Lifecycle's start, stop and destroy on to Glide's lifecycle listeners. A
 * listener added after the lifecycle reached a state hears that state at once.
 */
public final class LifecycleWrapper implements com.bumptech.glide.manager.Lifecycle, DefaultLifecycleObserver {
    /**
     * A set, so one listener added twice is kept once and gets each event once.
     */
    private final Set<LifecycleListener> listeners = new HashSet<>();
    public final Lifecycle lifecycle;

    public LifecycleWrapper(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Registered while the listener set is still empty, so the state events androidx replays
        // to a new observer reach no listener.
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onDestroy();
        }
        // Detaches only after every listener has been told, so no later event reaches them.
        owner.getLifecycle().removeObserver(this);
    }
}
