// Stands in for a Moloco SDK predicate lambda (Moloco SDK, not served): kind 1 accepts a subscription count above zero.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import kotlin.coroutines.Continuation

class b_2(arity: Int, continuation: Continuation<*>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, continuation: Any?): Any? = (value as Int) > 0
}
