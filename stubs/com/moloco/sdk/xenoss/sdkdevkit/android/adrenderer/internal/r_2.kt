// Stands in for a Moloco SDK visibility collector (Moloco SDK, not served): sends each value it gets into the producer's channel.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import channels.Logger2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

class r_2(producer: ProducerScope<Any?>, continuation: Continuation<*>?) : Function2<Any?, Any?, Any?> {
    private val sender = Logger2(producer.channel)

    override fun invoke(value: Any?, continuation: Any?): Any? = sender.send(value, continuation as Continuation<*>)
}
