/*
 * Lets EventsDispatcher.process resume after a suspension: it stores the incoming result, marks
 * label and calls process again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventsHandler
import dispatch.EventsDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EventsHandlerContinuation(
	val owner: EventsDispatcher,
	completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
	var dispatcher: EventsDispatcher? = null

	var handler: EventsHandler? = null

	var result: Result<Any?> = Result.success(null)

	var label: Int = 0

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Sets the sign bit and keeps the low bits, so a label of 1 becomes Integer.MIN_VALUE + 1.
		this.label = this.label or Integer.MIN_VALUE
		return this.owner.process(null, this)
	}
}
