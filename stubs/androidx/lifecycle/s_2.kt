// Stand-in for an obfuscated lifecycle-bound coroutine scope (no class of this name in the served lifecycle jars): its coroutines are cancelled when the lifecycle is destroyed.
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class s_2(@JvmField val b: q_2, override val coroutineContext: CoroutineContext) : CoroutineScope, LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (b.b() <= p_2.DESTROYED) {
            b.c(this)
            coroutineContext.cancel(null)
        }
    }
}
