package managers;

import androidx.lifecycle.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import java.util.Map;

/**
 * Drops a lifecycle's request manager from its owner's map once the lifecycle is destroyed. The
 * owner keeps that map in its public field "primary".
 */
public final class RemovalListener implements LifecycleListener {
    public final Object owner;
    public final Lifecycle lifecycle;

    public RemovalListener(Object owner, Lifecycle lifecycle) {
        this.owner = owner;
        this.lifecycle = lifecycle;
    }

    /** The owner's map of request managers by lifecycle. */
    static Map<?, ?> managersOf(Object owner) {
        try {
            return (Map<?, ?>) owner.getClass().getField("primary").get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        managersOf(owner).remove(lifecycle);
    }
}
