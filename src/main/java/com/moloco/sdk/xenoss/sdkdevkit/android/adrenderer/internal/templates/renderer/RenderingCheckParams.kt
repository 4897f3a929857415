/*
 * Holds the event URL, creative type and opacity rate used for a rendering check.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

data class RenderingCheckParams(
	val eventUrl: String,

	val creativeType: String,

	val opacityRate: Float,
) {
	/**
	 * Prints under the name CreativeRenderingCheckParams rather than the class name.
	 */
	override fun toString(): String =
		"CreativeRenderingCheckParams(" +
			"eventUrl=$eventUrl, " +
			"creativeType=$creativeType, " +
			"opacityRate=$opacityRate" +
			")"
}
