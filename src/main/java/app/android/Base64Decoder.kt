/*
 * Bundles stateless helpers used around ad display: reflective method calls that climb the class
 * hierarchy, URI and JSON conversion, color parsing and blending, view attach and layout waiting,
 * window and activity setup, SharedPreferences access, and byte-header checks. Most calls that can
 * throw are wrapped in invokeSafely or safeValue, so failures become null, false, a default or
 * nothing rather than exceptions. The only mutable shared state is activityRef; everything else
 * works purely on its arguments. Callers must still run view and window methods on the thread that
 * owns those views.
 */
package app.android

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import com.mbridge.msdk.config.component.common.express.node.k_2

import io.bidmachine.rendering.internal.AdActivity

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.Locale

import app.tabs.LayoutChangeListener

import transition.TransitionHelper
import links.ClickResult as ClickHandler

import org.json.JSONObject

import conversion.ValueConverter

import app.viewtree.InsetsHelper

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import kotlinx.coroutines.suspendCancellableCoroutine

object Base64Decoder {

    /**
     * A WeakReference lets its referent be collected even though this process-wide object holds
     * it, so any reader must handle get() returning null.
     */
    var activityRef: WeakReference<*>? = null

    val stringConverter: ValueConverter = ValueConverter(2)
    /**
     * integerConverter and longConverter back toIntegerOrNull and toLongOrNull, whose results are
     * cast to Int? and Long?, so a converter returning another type makes that cast throw.
     */
    val integerConverter: ValueConverter = ValueConverter(3)
    val longConverter: ValueConverter = ValueConverter(4)
    val booleanConverter: ValueConverter = ValueConverter(1)


    /**
     * Any Throwable from the lookup or from the invoked method itself moves the search one
     * superclass up. Recursion ends with null once the superclass of Object is reached.
     */
    fun invokeMethodWithSuperFallback(
        startClass: Class<*>,
        methodName: String,
        parameterTypes: Array<Class<*>>,
        parameterObjects: Array<Any?>,
        manager: PackageManager?
    ): Any? {
        return try {
            invokeMethodOn(startClass, methodName, parameterTypes, parameterObjects, manager)
        } catch (_: Throwable) {
            startClass.superclass?.let {
                invokeMethodWithSuperFallback(it, methodName, parameterTypes, parameterObjects, manager)
            }
        }
    }

    fun invokeMethodOn(
        holder: Class<*>,
        methodName: String,
        parameterTypes: Array<Class<*>>,
        parameterObjects: Array<Any?>,
        manager: PackageManager?
    ): Any? {
        // getDeclaredMethod sees only methods declared directly on holder, not inherited ones,
        // which is why the caller retries on superclasses.
        val m = holder.getDeclaredMethod(methodName, *parameterTypes)
        m.isAccessible = true
        // manager is the receiver, so a null manager only works for static methods; an instance
        // method then throws and triggers the superclass retry.
        return m.invoke(manager, *parameterObjects)
    }


    fun copyQueryParams(
        builder: Uri.Builder,
        fromUri: Uri,
        ignoreQueryParameters: Collection<String>
    ) {
        // Parameters already on the builder are kept. Every value of a repeated name is appended
        // in its original order, and names in ignoreQueryParameters are dropped entirely.
        for (name in fromUri.queryParameterNames) {
            if (ignoreQueryParameters.contains(name)) continue
            val values = fromUri.getQueryParameters(name)
            for (v in values) builder.appendQueryParameter(name, v)
        }
    }

    /**
     * Keys whose converted value is null are left out, and LinkedHashMap keeps the order in which
     * JSONObject.keys() yielded them.
     */
    fun jsonToMap(json: JSONObject): LinkedHashMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        val keys = json.keys()
        for (k in keys.asSequence()) {
            ValueUtils.fromJsonValue(json.opt(k))?.let { map[k] = it }
        }
        return map
    }

    fun <K, V> replaceContents(target: MutableMap<K, V>, source: Map<out K, V>?) {
        // Clearing comes first, so a null source leaves target empty rather than unchanged.
        target.clear()
        if (source == null) return
        target.putAll(source)
    }

    /**
     * Keys are stringified with toString, so Int 1 and String "1" collide and the later entry wins
     * via JSONObject.put. Null or empty keys, null values, and values that toJsonValue rejects are
     * skipped.
     */
    fun mapToJson(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        for ((k, v) in map.entries) {
            val key = k?.toString()
            if (key.isNullOrEmpty() || v == null) continue
            val jv = ValueUtils.toJsonValue(v)
            if (jv != null) json.put(key, jv)
        }
        return json
    }

    /**
     * Channels are normalized to 0..1 before blending and passed to the float overloads of
     * Color.argb and Color.rgb. When isColor is false, alpha is not interpolated and the result
     * comes from Color.rgb.
     */
    fun blendColor(isColor: Boolean, start: Int, fraction: Float, end: Int): Int {
        val r = interpolate(normRed(start), normRed(end), fraction)
        val g = interpolate(normGreen(start), normGreen(end), fraction)
        val b = interpolate(normBlue(start), normBlue(end), fraction)
        val a = if (isColor) interpolate(normAlpha(start), normAlpha(end), fraction) else null
        return if (a != null) Color.argb(a, r, g, b) else Color.rgb(r, g, b)
    }

    fun normAlpha(color: Int): Float = norm(Color.alpha(color), 255F, 0F)
    fun normRed(color: Int): Float = norm(Color.red(color), 255F, 100F)
    fun normGreen(color: Int): Float = norm(Color.green(color), 255F, 100F)
    fun normBlue(color: Int): Float = norm(Color.blue(color), 255F, 100F)

    /**
     * With a positive step, the ratio is rounded to multiples of 1/step. For example, red 128 with
     * max 255 and step 100 gives 50.196, which rounds to 50 and yields 0.5. Alpha uses step 0, so
     * 128 stays 0.50196. The result is clamped to 0..1.
     */
    fun norm(value: Int, max: Float, step: Float): Float {
        val n = if (step > 0F) (value.toFloat() / max * step).roundToInt().toFloat() / step
        else value.toFloat() / max
        return n.coerceIn(0F, 1F)
    }


    /**
     * Both streams are closed even on failure, an existing file is truncated, and the return value
     * is the number of bytes copied.
     */
    fun copyStreamToFile(output: File, input: InputStream): Long {
        return input.use { inp ->
            FileOutputStream(output).use { out ->
                inp.copyTo(out)
            }
        }
    }

    fun decodeBase64(flags: Int, value: String): ByteArray? {
        // flags are android.util.Base64 flags; malformed input makes decode throw, which becomes
        // null.
        return safeValue { Base64.decode(value.toByteArray(), flags) }
    }

    /**
     * A failed removeAllViews is ignored and the add is attempted anyway; the caller cannot tell
     * whether the add succeeded.
     */
    fun replaceView(container: ViewGroup, view: View, layoutParams: RelativeLayout.LayoutParams?) {
        invokeSafely { container.removeAllViews() }
        addViewSafely(container, view, layoutParams)
    }

    fun addViewSafely(container: ViewGroup, view: View, layoutParams: ViewGroup.LayoutParams?): Boolean {
        val ok = safeValue<Boolean> {
            // addView throws if the child still has a parent, so the view is detached first; index
            // -1 appends it as the last child.
            detachFromParent(view)
            if (layoutParams != null) {
                container.addView(view, -1, layoutParams)
            } else {
                container.addView(view, -1)
            }
            true
        }
        return ok == true
    }

    fun detachFromParent(view: View): Unit? {
        // Returns null when the parent is absent or not a ViewGroup, otherwise Unit after removal.
        return (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Catches Throwable, so Errors such as OutOfMemoryError are swallowed as well; being inline,
     * the block may use non-local returns.
     */
    inline fun invokeSafely(block: () -> Unit) {
        try {
            block()
        } catch (_: Throwable) {
            // ignore
        }
    }

    /**
     * A block that legitimately returns null is indistinguishable from one that threw.
     */
    inline fun <T> safeValue(block: () -> T): T? {
        return try {
            block()
        } catch (_: Throwable) {
            null
        }
    }

    fun parseColorOrNull(value: String?): Int? {
        if (value.isNullOrEmpty()) return null
        // Color.parseColor throws IllegalArgumentException on unknown names or bad hex, which is
        // turned into null.
        return safeValue { Color.parseColor(value) }
    }

    // for colors with alpha at the end (#RRGGBBAA) -> #AARRGGBB
    fun parseColorLenient(value: String?): Int? {
        if (value.isNullOrEmpty()) return null
        return safeValue {
            // Only a 9-character string starting with # is rotated. For example, "#11223344"
            // becomes "#44112233", moving the last pair to the front as alpha. Any other form is
            // parsed unchanged.
            val fixed = if (value[0] == '#' && value.length == 9) {
                "#" + value.substring(7, 9) + value.substring(1, 7)
            } else value
            Color.parseColor(fixed)
        }
    }

    fun parseUriSafe(value: String): Uri? {
        return safeValue { parseUriOrFix(value) }
    }

    /**
     * Uri.parse accepts almost anything, so the repair is attempted only for scheme-less,
     * non-absolute input. The normalized result is kept only if it gained a scheme or starts with
     * "/". If not, or if normalization throws, the original parse is returned.
     */
    fun parseUriOrFix(value: String): Uri {
        val uri = Uri.parse(value)
        if (uri.scheme.isNullOrEmpty() && !value.startsWith("/")) {
            val fixed = safeValue { Uri.parse(ValueUtils.normalizeUrl(value)) }
            if (fixed != null && ((fixed.scheme?.isNotEmpty() == true) || fixed.toString().startsWith("/"))) {
                return fixed
            }
        }
        return uri
    }

    fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    fun isTablet(context: Context): Boolean {
        // smallestScreenWidthDp does not change with rotation, so the answer is the same in
        // portrait and landscape.
        return context.resources.configuration.smallestScreenWidthDp >= 600
    }

    /**
     * The raw URL is tried first. If nothing resolves, the whole string is URL-decoded ("+"
     * becomes a space, %XX sequences are decoded) and resolved again. startActivity runs even if
     * the second resolve also failed, and any exception, including an unresolvable intent or a
     * malformed escape, yields FAILED.
     */
    fun openUrl(context: Context, url: String?): ClickHandler {
        if (url.isNullOrEmpty()) return ClickHandler.FAILED
        return try {
            val uri = Uri.parse(url)
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
            var intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (!preferPlayStore(context, intent)) {
                val decoded = URLDecoder.decode(url, Charsets.UTF_8.name())
                val uri2 = Uri.parse(decoded)
                intent = Intent(Intent.ACTION_VIEW, uri2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                preferPlayStore(context, intent)
            }
            context.startActivity(intent)
            ClickHandler.OPENED
        } catch (_: Throwable) {
            ClickHandler.FAILED
        }
    }

    /**
     * Pins the intent to an explicit component so no chooser appears: the package
     * com.android.vending if it is among the matches, otherwise the first match. Returns false,
     * leaving the intent untouched, when nothing matches.
     */
    fun preferPlayStore(context: Context, intent: Intent): Boolean {
        val activities = context.packageManager.queryIntentActivities(intent, 0)
        if (activities.isEmpty()) return false

        val play = activities.firstOrNull { it.activityInfo.packageName == "com.android.vending" }
        val component = when {
            play != null -> ComponentName(play.activityInfo.packageName, play.activityInfo.name)
            activities.isNotEmpty() -> ComponentName(
                activities[0].activityInfo.packageName,
                activities[0].activityInfo.name
            )
            else -> null
        }
        return if (component != null) {
            intent.component = component
            true
        } else false
    }


    fun getTelephonyManagerOrNull(context: Context): TelephonyManager? {
        return try { context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager } catch (_: Throwable) { null }
    }

    fun getWindowRect(view: View): Rect {
        val loc = IntArray(2)
        // Coordinates are relative to the window, not the screen; before layout, width and height
        // are 0, so the rect is empty.
        view.getLocationInWindow(loc)
        val left = loc[0]
        val top = loc[1]
        return Rect(left, top, left + view.width, top + view.height)
    }

    fun getDensity(context: Context): Float = getDisplayMetricsOf(context).density
    /**
     * toInt truncates: 1.5dp at density 2.0 gives 3, but 0.3dp at density 1.5 gives 0.45, which
     * becomes 0. A zero input returns before display metrics are read.
     */
    fun dpToPx(dp: Float, context: Context): Int {
        if (dp == 0f) return 0
        val dm = getDisplayMetricsOf(context)
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm).toInt()
    }
    fun getDisplayMetricsOf(context: Context): DisplayMetrics = context.resources.displayMetrics

    fun toIntegerOrNull(value: Any?): Int? = if (value == null) null else integerConverter.convert(value) as Int?
    fun toLongOrNull(value: Any?): Long? = if (value == null) null else longConverter.convert(value) as Long?

    fun getIntOrDefault(prefs: SharedPreferences, key: String, def: Int): Int =
        safeValue { if (prefs.contains(key)) prefs.getInt(key, def) else def } ?: def
    /**
     * getInt and getLong throw ClassCastException when the key holds another type; safeValue turns
     * that into def, as it does in getIntOrDefault above.
     */
    fun getLongOrDefault(prefs: SharedPreferences, key: String, def: Long): Long =
        safeValue { if (prefs.contains(key)) prefs.getLong(key, def) else def } ?: def
    /**
     * Yields null both for a missing key and for a key stored under a non-String type.
     */
    fun getStringOrNull(prefs: SharedPreferences, key: String): String? =
        safeValue { if (prefs.contains(key)) prefs.getString(key, null) else null }

    fun putIntOrRemove(prefs: SharedPreferences, key: String, value: Int?) {
        // A null value deletes the key, so a later getIntOrDefault falls back to its default.
        // apply writes to disk asynchronously.
        if (value == null) removePref(prefs, key) else prefs.edit().putInt(key, value).apply()
    }

    /**
     * The editor variants only stage changes; the caller must apply or commit them, for example
     * inside editPrefs.
     */
    fun putLongOrRemove(editor: SharedPreferences.Editor, key: String, value: Long?) {
        if (value == null) editor.remove(key) else editor.putLong(key, value)
    }

    fun putLongValue(prefs: SharedPreferences, key: String, value: Long?) {
        // value must be non-null; null throws NullPointerException from !!, and unlike
        // putStringValue it is not turned into a removal.
        prefs.edit().putLong(key, value!!).apply()
    }

    fun putStringOrRemove(editor: SharedPreferences.Editor, key: String, value: String?) {
        if (value == null) editor.remove(key) else editor.putString(key, value)
    }

    fun putStringValue(prefs: SharedPreferences, key: String, value: String?) {
        if (value == null) removePref(prefs, key) else prefs.edit().putString(key, value).apply()
    }

    fun editPrefs(prefs: SharedPreferences, block: (SharedPreferences.Editor) -> Unit) {
        // If block throws, apply is never reached, so none of its staged changes persist, and the
        // exception is swallowed.
        safeValue {
            val e = prefs.edit()
            block(e)
            e.apply()
        }
    }

    fun removePref(prefs: SharedPreferences, key: String) {
        prefs.edit().remove(key).apply()
    }


    /**
     * Kotlin bytes are signed, so masking with 0xFF is needed: byte 0x89 reads as -119, and
     * masking gives 137. Expected values outside 0..255 can never match, and an empty values list
     * always matches.
     */
    fun matchesPrefix(data: ByteArray, vararg values: Int): Boolean {
        if (data.size < values.size) return false
        for (i in values.indices) {
            if ((data[i].toInt() and 0xFF) != values[i]) return false
        }
        return true
    }

    /**
     * Same comparison as matchesPrefix, but starting at index 8, so data needs at least 8 plus
     * values.size bytes.
     */
    fun matchesOffset8(data: ByteArray, vararg values: Int): Boolean {
        if (data.size < 8 + values.size) return false
        for (i in values.indices) {
            if ((data[8 + i].toInt() and 0xFF) != values[i]) return false
        }
        return true
    }

    fun addPreDrawListener(view: View, listener: ViewTreeObserver.OnPreDrawListener) {
        val obs = view.viewTreeObserver
        // A dead ViewTreeObserver throws IllegalStateException on add or remove, hence the isAlive
        // check.
        if (obs != null && obs.isAlive) obs.addOnPreDrawListener(listener)
    }

    fun removePreDrawListener(view: View, listener: ViewTreeObserver.OnPreDrawListener) {
        val obs = view.viewTreeObserver
        if (obs != null && obs.isAlive) obs.removeOnPreDrawListener(listener)
    }

    fun finishWithTransition(activity: Activity) {
        // overridePendingTransition has effect only when called right after finish, so the order
        // matters.
        activity.finish()
        disableTransition(activity)
    }

    fun disableTransition(activity: Activity) {
        // Android 14+
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                TransitionHelper.overrideOpenTransition(activity)
                TransitionHelper.overrideCloseTransition(activity)
                return
            } catch (_: Throwable) {
            }
        }
        // fallback
        invokeSafely { activity.overridePendingTransition(0, 0) }
    }

    fun recycleBitmap(bitmap: Bitmap) {
        invokeSafely { bitmap.recycle() }
    }

    fun keepScreenOn(activity: AdActivity) {
        // requestWindowFeature must run before setContentView, or the platform throws.
        activity.requestWindowFeature(1) // no title
        activity.window?.addFlags(0x80) // FLAG_KEEP_SCREEN_ON
    }

    /**
     * On API 30 and up, only the status bars are hidden through the insets controller; older
     * versions use the legacy fullscreen flags. The soft keyboard is then dismissed, with a new
     * View standing in when nothing has focus.
     */
    fun hideSystemUi(activity: AdActivity) {
        val window = activity.window
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 30) {
                val c = window.decorView.windowInsetsController
                if (c != null) {
                    InsetsHelper.applyBarsBehavior(c)
                    c.hide(WindowInsets.Type.statusBars())
                }
            } else {
                window.setFlags(0x0400, 0x0400) // FLAG_FULLSCREEN
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = 4 // SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
        val imm = safeValue {
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        }
        if (imm != null) {
            val focus = activity.currentFocus ?: View(activity)
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        }
    }

    // ------------------------------------------------------------
    // Views / geometry helpers
    // ------------------------------------------------------------

    fun findActivity(context: ContextWrapper, depth: Int): Activity? {
        // The depth cap stops at 10 nested wrappers. Only base contexts are inspected, so the
        // wrapper passed in is itself never returned.
        if (depth >= 10) return null
        return when (val base = context.baseContext) {
            is Activity -> base
            is ContextWrapper -> findActivity(base, depth + 1)
            else -> null
        }
    }

    /**
     * Walks up the parents until it finds the android.R.id.content view. If none is found, it
     * returns the topmost View ancestor, or null when root has no View parent.
     */
    fun findContentRoot(root: View): View? {
        if (root.id == android.R.id.content) return root
        var parent = root.parent
        var lastView: View? = null
        while (parent is View) {
            lastView = parent
            if (parent.id == android.R.id.content) return parent
            parent = parent.parent
        }
        return lastView
    }

    fun fillParentLayoutParams(): ViewGroup.LayoutParams {
        // -1 is MATCH_PARENT for both width and height.
        return ViewGroup.LayoutParams(-1, -1)
    }

    /**
     * Adding 0.5 before truncation rounds positive values half-up: left 301px at scale 2.0 gives
     * 150.5 + 0.5, which becomes 151. Negative values truncate toward zero, so -3 at scale 2 gives
     * -1.
     */
    fun toDpRect(out: Rect, src: Rect, scale: Float) {
        val eps = 0.5f
        out.set(
            (src.left / scale + eps).toInt(),
            (src.top / scale + eps).toInt(),
            (src.right / scale + eps).toInt(),
            (src.bottom / scale + eps).toInt()
        )
    }

    fun interpolate(from: Float, to: Float, fraction: Float): Float {
        return k_2.e(to, from, fraction, from)
    }

    fun lockLayout(view: View?) {
        // Null views return before anything is handed to UiThreadRunner; postRemoveView below
        // follows the same pattern.
        if (view == null) return
        UiThreadRunner.post(InlineConfig(view, 1))
    }

    fun postRemoveView(view: View?) {
        if (view == null) return
        UiThreadRunner.post(InlineConfig(view, 0))
    }

    suspend fun awaitLayout(view: View): View = suspendCancellableCoroutine { continuation ->
        if (view.isLaidOut && !view.isLayoutRequested) {
            continuation.resume(view)
        } else {
            val listener = LayoutChangeListener(view, continuation)
            continuation.invokeOnCancellation { view.removeOnLayoutChangeListener(listener) }
            view.addOnLayoutChangeListener(listener)
            // A pending layout request will already produce a pass, so a new request is made only
            // when neither a pass has completed nor one is pending.
            if (!view.isLaidOut && !view.isLayoutRequested) {
                view.requestLayout()
            }
        }
    }

    /**
     * Matching ignores case using the default locale on both sides and returns the first hit. Null
     * entries and entries with a null key are skipped, and a null or empty key returns null.
     */
    fun findByKey(entries: Array<AdsManagerRunnable?>, key: String?): AdsManagerRunnable? {
        if (key.isNullOrEmpty()) return null
        val target = key.lowercase(Locale.getDefault())
        for (e in entries) {
            if (e?.key?.lowercase(Locale.getDefault()) == target) return e
        }
        return null
    }

    /** True when header begins with the given byte values (each 0 to 255). */
    @JvmStatic
    fun startsWith(header: ByteArray, vararg bytes: Int): Boolean {
        // An empty bytes list always returns true, even for an empty header.
        if (header.size < bytes.size) return false
        for (i in bytes.indices) {
            if ((header[i].toInt() and 0xff) != bytes[i]) return false
        }
        return true
    }

    /** True when a RIFF header names this form type in bytes 8 to 11, e.g. WEBP or "AVI ". */
    @JvmStatic
    fun hasFormType(header: ByteArray, vararg type: Int): Boolean {
        // A header shorter than 8 plus type.size bytes returns false before any indexing.
        if (header.size < 8 + type.size) return false
        for (i in type.indices) {
            if ((header[8 + i].toInt() and 0xff) != type[i]) return false
        }
        return true
    }
}
