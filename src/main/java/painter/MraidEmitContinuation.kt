/*
 * Continuation that keeps the resumed value, sets the top bit of label to mark a resumption, and
 * re-enters owner.emit with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package painter

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.n
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MraidEmitContinuation(
    val owner: n,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw resumed value, not the boxed Result
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        // emit receives null as its first argument, and its return value is handed straight back
        // to the caller.
        return owner.emit(null, this)
    }
}
