package observers;

import androidx.lifecycle.LifecycleObserver;

/** A lifecycle observer that refreshes what it watches on update. */
public interface LifecycleWatcher extends LifecycleObserver {
    void update();
}
