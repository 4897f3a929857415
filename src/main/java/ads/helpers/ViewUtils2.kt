/*
 * Static helpers for ad views: converting between pixels and dp, escaping bytes to text, reading
 * an activity's content area, setting a tiled background from base64 and checking whether the app
 * is in the background. createNativeAd runs inside a trace and records or maps any failure to a
 * fixed exception type. The dp helpers read density from getDisplayMetrics, so they all use the
 * same context resources.
 */
package ads.helpers

import ads_mobile_sdk.at1
import ads_mobile_sdk.au0
import ads_mobile_sdk.dt0
import ads_mobile_sdk.ed3
import ads_mobile_sdk.et1
import ads_mobile_sdk.ev0
import ads_mobile_sdk.gd3
import ads_mobile_sdk.it0
import ads_mobile_sdk.pu0
import ads_mobile_sdk.rc3
import ads_mobile_sdk.wt2

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.PowerManager
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import java.util.concurrent.CancellationException

import kotlin.math.roundToInt

import w20.l2_2

abstract class ViewUtils2 {
    companion object {

        /**
         * The hash is delegated to ValueHelpers.hashInt, with 31 as the third argument.
         */
        @JvmStatic
        fun combineHash(
            firstHash: Int,
            secondHash: Int,
        ): Int = ValueHelpers.hashInt(firstHash, secondHash, 31)

        /**
         * applyDimension multiplies dp by the density, and toInt truncates; for example, 3 dp at
         * density 2.75 gives 8.25, which becomes 8 px.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            val metrics = getDisplayMetrics(context)
            return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
                .toInt()
        }

        /**
         * Tracks the creation of a nativeAd.
         * Note that this can throw.
         */
        @JvmStatic
        fun createNativeAd(
            rootTraceCreator: wt2,
            traceMetaSet: gd3,
            nativeAdUtil: et1,
            adView: FrameLayout?,
            assetViews: Map<*, *>,
            mediaviewScaleType: ImageView.ScaleType,
        ): at1 {
            // When ed3.b().a is null, a new trace comes from the root creator with traceMetaSet;
            // otherwise ed3.a builds it, with true as the last argument.
            val trace: rc3 =
                when (ed3.b().a) {
                    null ->
                        wt2.a(
                            rootTraceCreator,
                            pu0.CUI_NAME_NATIVE_AD_SIGNAL,
                            emptyList(),
                            traceMetaSet,
                        )
                    else -> ed3.a(pu0.CUI_NAME_NATIVE_AD_SIGNAL, emptyList(), true)
                }
            // use closes the trace when the block ends, whether at5 is returned or an exception
            // leaves the block.
            return trace.use { traceContext ->
                try {
                    at1(
                        nativeAdUtil.a(adView, mediaviewScaleType, assetViews),
                        nativeAdUtil.c(adView),
                        nativeAdUtil.b(adView),
                        nativeAdUtil.a(adView),
                        nativeAdUtil.a(),
                    )
                } catch (e: Throwable) {
                    // b is given every Throwable before it is sorted, including the ones passed on
                    // unrecorded.
                    traceContext.b(e)
                    when (e) {
                        // These exceptions are passed on without being recorded as errors in the trace.
                        is TraceExemptException -> throw e
                        else -> traceContext.a(e)
                    }

                    // The first matching branch wins: l2_2 is wrapped in ev0,
                    // CancellationException in dt0, au0 is rethrown unchanged and anything else is
                    // wrapped in it0, so callers only see these types.
                    when (e) {
                        is l2_2 -> throw ev0(e)
                        is CancellationException -> throw dt0(e)
                        is au0 -> throw e
                        else -> throw it0(e)
                    }
                }
            }
        }

        @JvmStatic
        fun convertRectToDp(context: Context, rect: Rect): Rect {
            // Each side is divided by the density and rounded to the nearest whole number; for
            // example, left 101 px at density 2 gives 50.5, which becomes 51 dp.
            val roundLeft = (rect.left / getDisplayMetrics(context).density).roundToInt()
            val roundTop = (rect.top / getDisplayMetrics(context).density).roundToInt()
            val roundRight = (rect.right / getDisplayMetrics(context).density).roundToInt()
            val roundBottom = (rect.bottom / getDisplayMetrics(context).density).roundToInt()
            return Rect(roundLeft, roundTop, roundRight, roundBottom)
        }

        @JvmStatic
        fun getDisplayMetrics(context: Context): android.util.DisplayMetrics = context.resources.displayMetrics

        /**
         * StringUtils.repeat takes the count first, so the arguments are swapped here.
         */
        @JvmStatic
        fun repeatString(str: String, count: Int): String = StringUtils.repeat(count, str)

        @JvmStatic
        fun escapeBytes(input: ByteArray): String {
            // Printable bytes take one char, so the input size is a starting capacity; escapes
            // make the result longer.
            val builder = StringBuilder(input.size)
            for (i in input) {
                when (i) {
                    '\\'.toByte() -> {
                        builder.append("\\\\")
                    }
                    '\''.toByte() -> {
                        builder.append("\\\'")
                    }
                    '\"'.toByte() -> {
                        builder.append("\\\"")
                    }
                    '\b'.toByte() -> {
                        builder.append("\\b")
                    }
                    '\u000C'.toByte() -> {
                        builder.append("\\f")
                    }
                    '\n'.toByte() -> {
                        builder.append("\\n")
                    }
                    '\r'.toByte() -> {
                        builder.append("\\r")
                    }
                    '\t'.toByte() -> {
                        builder.append("\\t")
                    }
                    '\u000B'.toByte() -> {
                        builder.append("\\v")
                    }
                    '\u0007'.toByte() -> {
                        builder.append("\\a")
                    }
                    else -> {
                        // Bytes are signed, so values 0x80 and above are negative and take the
                        // octal branch, as control bytes do.
                        if (i >= 0x20.toByte() && i <= '~'.toByte()) {
                            builder.append(i.toChar())
                        } else {
                            builder.append('\\')
                            // The three lines write the low 8 bits as three octal digits; for
                            // example, 0x1B gives 0, 3, 3 for "\033", and -1 (0xFF) gives 3, 7, 7
                            // for "\377".
                            builder.append((((i.toInt() ushr 6) and 0x3) + '0'.toInt()).toChar())
                            builder.append((((i.toInt() ushr 3) and 0x7) + '0'.toInt()).toChar())
                            builder.append((((i.toInt()) and 0x7) + '0'.toInt()).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Returns the content view's top and bottom edges, relative to its parent, in dp; a
         * missing window or content view gives (0, 0).
         */
        @JvmStatic
        fun getContentOffsetDp(activity: Activity): Pair<Int, Int> {
            val offsets =
                activity.window?.findViewById<View>(android.R.id.content)?.let { view ->
                    Pair(view.top, view.bottom)
                }
                    ?: Pair(0, 0)

            val (top, bottom) = offsets

            return activity.resources.displayMetrics.let { metrics ->
                Pair((top / metrics.density).roundToInt(), (bottom / metrics.density).roundToInt())
            }
        }

        /** Decode a base64 image and apply it as a repeating background if available. */
        @JvmStatic
        fun setBase64Background(context: Context, view: View, base64: String?) {
            // Click and focus are turned off even when no image is given, so the view never takes
            // touch or focus after this call.
            view.isClickable = false
            view.isFocusable = false

            if (!base64.isNullOrEmpty()) {
                // The application context's resources are preferred, and the given context is used
                // only when applicationContext is null.
                val ctx = context.applicationContext ?: context
                ctx.resources?.let { res ->
                    res.displayMetrics?.let { dm ->
                        val bytes =
                            try {
                                // On malformed input the method returns early and leaves the
                                // current background in place.
                                Base64.decode(base64, Base64.DEFAULT)
                            } catch (e: IllegalArgumentException) {
                                // Base64.decode throws IllegalArgumentException if badly formatted
                                return
                            }
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        val drawable = BitmapDrawable(res, bitmap).apply {
                            // Setting the target density scales the bitmap for the screen, and
                            // REPEAT on both axes tiles it over the whole view.
                            setTargetDensity(dm.densityDpi)
                            setTileModeXY(
                                Shader.TileMode.REPEAT,
                                Shader.TileMode.REPEAT,
                            )
                        }
                        view.background = drawable
                    }
                }
            }
        }

        @JvmStatic
        fun isAppInBackground(context: Context): Boolean {
            // If any system service or the process list is unavailable, the app counts as not in
            // the background.
            val km = context.getSystemService(KeyguardManager::class.java) ?: return false
            val pm = context.getSystemService(PowerManager::class.java) ?: return false
            val am = context.getSystemService(ActivityManager::class.java) ?: return false
            val ps = am.runningAppProcesses ?: return false
            // Only the entry with this process's pid is checked; the app is in the background if
            // the screen is not interactive, the keyguard is locked or the importance is not
            // foreground.
            for (p in ps) {
                if (android.os.Process.myPid() != p.pid) continue
                return !pm.isInteractive || km.isKeyguardLocked || p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
            // If the current process is not in the list, the app counts as in the background.
            return true
        }

        @JvmStatic
        fun pxToDp(context: Context, pixels: Int): Int {
            // For example, 1080 px at density 2.625 gives 411.43, which rounds to 411 dp.
            val density = getDisplayMetrics(context).density
            return (pixels / density).roundToInt()
        }

        /**
         * Returns the content view's width and height in dp, rounded to the nearest whole number;
         * a missing window or content view gives (0, 0). Before layout, a view's size can still be
         * 0.
         */
        @JvmStatic
        fun getContentSizeDp(activity: Activity): Pair<Int, Int> {
            val size =
                activity.window?.findViewById<View>(android.R.id.content)?.let { view ->
                    Pair(view.width, view.height)
                }
                    ?: Pair(0, 0)
            val (width, height) = size

            return activity.resources.displayMetrics.let { metrics ->
                Pair(
                    (width / metrics.density).roundToInt(),
                    (height / metrics.density).roundToInt(),
                )
            }
        }
    }
}
