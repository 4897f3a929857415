// Stands in for an obfuscated collector of the Moloco SDK (SDK internals, not served): kind 4 tells a work listener each combined constraint state.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import constraints.ConstraintsListener
import flows.FlowSink
import kotlin.coroutines.Continuation
import workspec.WorkSpecRecord

class l_2(private val kind: Int, private val target: Any?, private val extra: Any?) : FlowSink {
    override fun emit(value: Any?, continuation: Continuation<*>): Any? {
        when (kind) {
            4 -> (target as ConstraintsListener).onConstraintsStateChanged(extra as WorkSpecRecord, value)
            // Kind 3 (an ad's event collector) is not known from its callers.
            else -> error("l_2 kind $kind collects nothing")
        }
        return Unit
    }
}
