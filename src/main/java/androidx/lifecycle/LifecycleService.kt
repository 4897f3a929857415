/*
 * Reports each service callback as a lifecycle event by passing it to dispatcher.Q, and exposes
 * dispatcher.c, cast to LifecycleRegistry, as the lifecycle.
 */
package androidx.lifecycle

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.annotation.CallSuper
import com.facebook.applinks.a_2

/** A [Service] that implements [LifecycleOwner]. */
public abstract class LifecycleService : Service(), LifecycleOwner {

    val dispatcher: a_2 = a_2(this)

    final override val lifecycle: Lifecycle
        get() = dispatcher.c as LifecycleRegistry

    @CallSuper
    final override fun onBind(intent: Intent): IBinder? {
        // Binding reports ON_START and returns null, so clients get no binder.
        dispatcher.Q(Lifecycle.Event.ON_START)
        return null
    }

    @CallSuper
    override fun onCreate() {
        dispatcher.Q(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    @Suppress("DEPRECATION")
    final override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.Q(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    @CallSuper
    override fun onDestroy() {
        // ON_STOP is passed before ON_DESTROY, and both are passed before super.onDestroy().
        dispatcher.Q(Lifecycle.Event.ON_STOP)
        dispatcher.Q(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
