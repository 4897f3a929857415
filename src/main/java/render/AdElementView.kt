/*
 * Wraps one ad element in a single Android view chosen from the integer type, and routes every
 * lifecycle override through a branch on that type. Type 1 gets an ImageView, 2 a TextView, 3 a
 * ProgressView, and any other value, 0 included, a VideoPlayerView. loadResources fills the view
 * and then reports readiness to the listener; image sources go through loadResource to the assets
 * holder. For type 0, startAt arms and starts the player, while stop and clear cancel its tick
 * runnable on the shared handler.
 */
package render

import adform.AdInterface
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.AdRequestConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p1_2
import app.cache.ConfigValue
import drawable.BorderDrawable
import analytics.events.AnimationController
import app.ads.gam.MultiModeHandler
import app.dispatch.AdLayoutSpec
import loader.ResourceLoader
import logging.ErrorReporter
import model.AssetSource
import model.Base64Asset
import model.Base64Payload
import model.SignalPayload
import model.TrackSelectionParams
import options.ElementOptions
import resource.ResourceSource
import threading.HandlerHolder
import util.CancelableTask
import util.dpToPx
import widget.ProgressView
import widget.VideoPlayerView

/**
 * The type decides both the view built here and each override's branch. A value outside 0 to 3
 * still gets a VideoPlayerView, but stop, clear, release and startAt run their video code only for
 * 0.
 */
internal class AdElementView(
    context: Context,
    assetsHolder: Any,
    repository: ConfigValue,
    adElementParams: SignalPayload,
    adFormListener: AdInterface,
    eventCallback: AnimationController,
    options: ElementOptions?,
    private val type: Int
) : element.AdElementView(context, assetsHolder, repository, adElementParams, adFormListener, eventCallback, options) {

   /**
    * Built once and never replaced, so the casts in the overrides hold only while the type matches
    * this mapping; for example, type 3 builds a ProgressView, which onProgress then casts.
    */
   private val view: View = when (type) {
        1 -> ImageView(context)
        2 -> TextView(context)
        3 -> ProgressView(context)
        else -> {
            VideoPlayerView(context).apply {
                setListener(MultiModeHandler(this@AdElementView, 19))
            }
        }
    }

    /**
     * Only the progress type forwards position, duration and ratio; every other type ignores the
     * update.
     */
    override fun onProgress(position: Long, duration: Long, ratio: Float) {
        when (type) {
            3 -> (view as ProgressView).updateProgress(position, duration, ratio)
        }
    }

    /**
     * Only the text type styles itself here, and it styles the field view rather than the view
     * parameter; all other types defer to the superclass.
     */
    override fun applyStyle(view: View, renderer: a0_2?) {
        when (type) {
            2 -> {
                val tw = this.view as TextView

                // The corner radius goes from dp to pixels; with no radius set the corners stay
                // square at 0.
                val radius = style.cornerRadius?.dpToPx(context) ?: 0
                val borderColor = style.textColor
                // A border needs hasBorder true, a text color, and a width that is still above
                // zero in pixels; it reuses the text color. A borderWidth of 0 yields no border.
                val border = if (style.hasBorder == true && borderColor != null) {
                    style.borderWidth?.dpToPx(context)?.takeIf { it > 0 }?.let {
                        AdLayoutSpec(it, borderColor)
                    }
                } else {
                    null
                }
                // With a renderer, styling is handed over entirely with the computed radius and
                // border; otherwise a BorderDrawable is built here.
                if (renderer != null) {
                    renderer.f(repository, tw, radius, border)
                } else {
                    val background = BorderDrawable()
                    // A missing background color becomes 0 and is used as the fill color.
                    val color = style.backgroundColor ?: 0
                    val state = background.state
                    // The gradient is cleared and a solid fill color set on the shared state
                    // before applyColors, and the paint color is set to match; invalidateSelf then
                    // requests a redraw.
                    state.gradient = null
                    state.fillColor = ColorStateList.valueOf(color)
                    state.applyColors()
                    background.paint.color = color
                    background.invalidateSelf()
                    background.setCornerRadius(radius)
                    if (border != null) {
                        val width = border.width
                        BorderDrawable.setStroke(background, width, border.color)
                        // Padding clears the stroke on every side and shifts the text up by 2dp.
                        // With a 6px width and 2dp equal to 4px, top is 2 and bottom is 10.
                        tw.setPadding(width, width - 2F.dpToPx(context), width, 2F.dpToPx(context) + width)
                    }
                    tw.background = background
                }
            }
            else -> super.applyStyle(view, renderer)
        }
    }

    /**
     * Every branch reports readiness. The image type reports it right after starting the primary
     * load, before the secondary asset is handled.
     */
    override fun loadResources() {
        when (type) {
            0 -> {
                listener.onElementReady(this)
            }
            1 -> {
                val payload = payload
                val assets = payload.primaryUrl
                // A null result from the wrapper makes loadResource a no-op.
                loadResource(p1_2.s(assets))
                listener.onElementReady(this)
                val asset = payload.asset
                // The asset target must be an AssetSource or null; the plain cast throws for any
                // other type.
                val base = if (asset != null) asset.target as AssetSource? else null
                if (base != null) {
                    // Base64 data that is blank or null loads nothing. URL lists load from their
                    // urls, and any other source type is reported with its class name and nothing
                    // is loaded.
                    when (base) {
                        is Base64Asset -> loadResource(base.data?.takeIf { !it.isBlank() }?.let { Base64Payload(it) })
                        is TrackSelectionParams -> loadResource(p1_2.t(base.urls))
                        else -> {
                            val errorMessage = "Invalid resource type (" + base.javaClass.simpleName +
                                "), it should be Base64ResourceSource or UrlResourceSource"
                            ErrorReporter.report(payload.errorHandler, errorMessage, true)
                        }
                    }
                } else {
                    // The fallback chain tries three wrappings of resourceUrl in order; the last
                    // accepts only a non-blank string, and a null url leaves loadResource with
                    // null.
                    val stringResUrl = payload.resourceUrl
                    val resource = p1_2.s(stringResUrl)
                        ?: stringResUrl?.let { p1_2.t(listOf(it)) }
                        ?: stringResUrl?.takeIf { !it.isBlank() }?.let { Base64Payload(it) }
                    loadResource(resource)
                }
            }
            2 -> {
                val tw = view as TextView

                tw.text = payload.text

                val style = style
                style.textColor?.let {
                    tw.setTextColor(it)
                }
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; sizes of zero or below keep the view's
                // default.
                style.textSize?.takeIf { it > 0F }?.let {
                    tw.setTextSize(1, it)
                }
                style.fontStyle?.let {
                    tw.typeface = Typeface.create(Typeface.DEFAULT, it.typefaceStyle)
                }
                // Zero or negative maxLines leave the view's own limit in place.
                style.maxLines?.takeIf { it > 0 }?.let {
                    tw.maxLines = it
                }
                style.lineSpacing?.let {
                    val lineSpacingExtra = it.dpToPx(context)
                    // The spacing is added in pixels while the multiplier 1 keeps normal line
                    // height.
                    tw.setLineSpacing(lineSpacingExtra.toFloat(), 1F)
                }
                val style2 = style.alignment
                // Text is always centered vertically; the horizontal part comes from the
                // alignment.
                val gravity = Gravity.CENTER_VERTICAL or style2.gravity
                tw.gravity = gravity
                style.shadowColor?.let { sc ->
                    val color = sc
                    val shadowOffset = 1F.dpToPx(context).toFloat()
                    // The shadow uses 1dp for the blur radius and both offsets.
                    tw.setShadowLayer(shadowOffset, shadowOffset, shadowOffset, color)
                }
                tw.includeFontPadding = false

                listener.onElementReady(this)
            }
            else -> {
                listener.onElementReady(this)
            }
        }
    }

    /**
     * Type 0 stops the player and clears resources instead of calling the superclass release.
     */
    override fun release() {
        when (type) {
            0 -> {
                stop()
                clearResources()
            }

            else -> {
                super.release()
            }
        }
    }

    override fun stop() {
        when (type) {
            0 -> {
                super.stop()
                with(view as VideoPlayerView) {
                    // Running is cleared first. A CancelableTask is cancelled with any throw
                    // ignored, then removed from the shared handler so a pending post cannot run,
                    // then nulled so a second stop skips it.
                    state.running = false
                    tickRunnable?.let {
                        try {
                            val task: Any = it
                            if (task is CancelableTask) {
                                task.cancel(true)
                            }
                        } catch (e: Throwable) {
                            // a failed cancellation is ignored, the callback is removed anyway
                        }
                        HandlerHolder.handler.removeCallbacks(it)
                        tickRunnable = null
                    }
                }
            }
            else -> {
                super.stop()
            }
        }
    }

    override fun getView(): View =
        when (type) {
            0 -> {
                view as VideoPlayerView
            }
            1 -> {
                view as ImageView
            }
            2 -> {
                view as TextView
            }
            3 -> {
                view as ProgressView
            }
            else -> {
                view as VideoPlayerView
            }
        }

    /**
     * Same tick teardown as stop, without super.stop, and it also drops the callback; other types
     * do nothing.
     */
    override fun clear() {
        when (type) {
            0 -> {
                with(view as VideoPlayerView) {
                    state.running = false
                    tickRunnable?.let {
                        try {
                            val task: Any = it
                            if (task is CancelableTask) {
                                task.cancel(true)
                            }
                        } catch (e: Throwable) {
                            // a failed cancellation is ignored, the callback is removed anyway
                        }
                        HandlerHolder.handler.removeCallbacks(it)
                        tickRunnable = null
                    }
                    callback = null
                }
            }
            else -> {
            }
        }
    }

    /**
     * A null resource is ignored. The assets holder must be a ResourceLoader, and the result goes
     * to an AdRequestConfig bound to this element.
     */
    fun loadResource(resource: ResourceSource?) {
        if (resource != null) {
            (assetsHolder as ResourceLoader).load(
                resource,
                repository,
                AdRequestConfig(this, 23)
            )
        }
    }

    /**
     * Only type 0 acts. A null, empty or non-integer time is reported and nothing starts: "15"
     * gives setDuration(15), while "1.5" fails toInt and is reported.
     */
    override fun startAt(time: String?) {
        when (type) {
            0 -> {
                with(view as VideoPlayerView) {
                    val shift = if (TextUtils.isEmpty(time)) {
                        null
                    } else {
                        runCatching { time?.toInt() }.getOrNull()
                    }
                    if (shift == null) {
                        ErrorReporter.report(null, "Can't obtain time to start", true)
                    } else {
                        setDuration(shift)
                        // The completion flag, elapsed time and start timestamp are reset before
                        // start, so timing counts from this call on the monotonic clock.
                        completed.set(false)
                        state.elapsed = 0
                        state.startTime = SystemClock.elapsedRealtime()
                        start()
                    }
                }
            }
            else -> {
            }
        }
    }
}
