/*
 * Holds the suspended state of a call to w.a and re-enters that call with itself as the
 * continuation when resumed; the Suppress annotation permits access to otherwise invisible
 * coroutine members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.acm.http

import coroutines.SuspendState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class g_2(
    @JvmField val w: h_2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    @JvmField
    var t: h_2? = null

    @JvmField
    var u: SuspendState? = null

    @JvmField
    var v: Any? = null

    @JvmField
    var x: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Each resume stores the result in v and sets the top bit of x before calling w.a again
        // with zeroed arguments.
        v = result
        x = x or Integer.MIN_VALUE
        val invokeSuspend = w.a(0L, null, null, this)
        return if (invokeSuspend === COROUTINE_SUSPENDED) {
            invokeSuspend
        } else {
            invokeSuspend
        }
    }
}
