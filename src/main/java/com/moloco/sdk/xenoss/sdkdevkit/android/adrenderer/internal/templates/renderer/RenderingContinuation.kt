/*
 * Lets TemplateRenderer.render resume after a suspension by passing itself back with the stored
 * result; renderer and params start as null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RenderingContinuation(
	val owner: TemplateRenderer,
	completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
	var renderer: TemplateRenderer? = null

	var params: RenderingCheckParams? = null

	var result: Result<Any?> = Result.success(null)

	var label: Int = 0

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// The OR sets the sign bit and leaves the lower bits, which hold the step reached,
		// unchanged.
		this.label = this.label or Integer.MIN_VALUE
		return TemplateRenderer.render(owner, null, this)
	}
}
