/*
 * An abstract class whose companion gathers static helpers used across the program: building and
 * validating ad-mediation errors, turning Kotlin values into org.json values, running store reads
 * and writes on the IO dispatcher, byte and hex encoding, and pre-API-28 key-event dispatch. The
 * abstract instance members at the end are left to subclasses. Shared state lives only in the
 * companion: a lazily created singleton and cached reflection results for key dispatch. Several
 * helpers build on others: validateBiddingParams runs validateAdIds first, materializeModifier
 * wraps materialize in its own group, and dispatchKeyEvent hands Activity windows to the private
 * superDispatchKeyEvent.
 */
package io.bidmachine

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.Window
import com.google.android.gms.ads.AdError
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ortb.model.h0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
import app.viewtree.KeyEventDispatcher
import compat.KeyEventTracker
import app.viewtree.ViewCompatHelper
import composables.ComposableContent
import composables.ComposableLambdas
import encoding.HexDigits
import events.EventFilter
import failures.ListFailures
import items.ItemModel
import items.ItemType
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import layout.PaddingSpec
import media.MediaTypeParser
import media.MediaTypeValue
import mediation.AdErrors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import persistence.TransportStore
import app.dispatch4.PrefsUtils
import request.RequestOptions
import response.ErrorResponse
import runtime.GroupComposer
import selectors.ItemSelector
import service.ServiceInterface
import service.SingletonHolder
import sg.bigo.ads.R
import sorting.SelectorComparator
import storage.StoreWriteTask
import tasks.TaskChangeRequest
import tasks.TaskHandle
import tasks.TaskRequest
import tasks.TaskState
import ui.AlignmentSpec
import ui.MaterializeStep
import ui.ModifierChain
import ui.ModifierChains
import ui.ModifierPredicates

abstract class AdUtils {
    companion object {
        const val DEFAULT_ZERO = 0

        @Volatile
        @JvmField
        var sharedInstance: SingletonHolder? = null

        /**
         * Set to true after the first lookup of onMenuKeyEvent, even when the lookup fails, so
         * reflection is tried at most once and a null onMenuKeyEventMethod then means "not
         * available".
         */
        @JvmField
        var methodLookedUp = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        /**
         * Same once-only pattern as methodLookedUp, applied to the private Dialog key-listener
         * field.
         */
        @JvmField
        var onKeyListenerLookedUp = false

        @JvmField
        var onKeyListenerField: Field? = null

        @JvmStatic
        fun materializeModifier(modifier: ModifierChain, composer: GroupComposer): ModifierChain {
            // startGroup and endGroup must stay paired around the call; a missing endGroup would
            // leave the composer's group stack unbalanced.
            composer.startGroup(439770924)
            val result = materialize(modifier, composer)
            composer.endGroup(false)
            return result
        }

        @JvmStatic
        fun createAdError(code: Int, message: String): AdError {
            // Every error built here carries the same domain string as errorFromResponse, so
            // callers can treat errors from both paths as one source.
            return AdError(code, message, "com.google.ads.mediation.th.googletagmanager.customevent")
        }

        @JvmStatic
        fun errorFromResponse(response: ErrorResponse): AdError {
            return AdError(
                response.getError().code,
                response.getMessage(),
                "com.google.ads.mediation.th.googletagmanager.customevent"
            )
        }

        /**
         * Returns null when both IDs are present; TextUtils.isEmpty treats null and "" alike as
         * missing.
         */
        @JvmStatic
        fun validateAdIds(
            unitId: String?,
            placementId: String?
        ): AdError? {
            // The unit ID is checked before the placement ID, so if both are missing only the
            // unit-ID error is returned. Both errors use code 101.
            if (TextUtils.isEmpty(unitId)) {
                val adError = AdErrors.create(
                    101,
                    "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI."
                )
                Log.e("k2", adError.toString())
                return adError
            }
            if (TextUtils.isEmpty(placementId)) {
                val adError = AdErrors.create(
                    101,
                    "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI."
                )
                Log.e("k2", adError.toString())
                return adError
            }
            return null
        }

        @JvmStatic
        fun validateBiddingParams(
            unitId: String?,
            placementId: String?,
            signal: String?
        ): AdError? {
            // Errors from the ID checks take precedence, so a missing signal is reported (code
            // 103, logged at warning level) only when both IDs are valid.
            val errorFromIds = validateAdIds(unitId, placementId)
            if (errorFromIds != null) return errorFromIds

            if (TextUtils.isEmpty(signal)) {
                val adError = AdErrors.create(
                    103,
                    "Missing or invalid Mintegral bidding signal in this ad request."
                )
                Log.w("k2", adError.toString())
                return adError
            }
            return null
        }

        @JvmStatic
        fun logMessage(tag: String, message: String) {
            // Delegates entirely to PrefsUtils.getInstance().putString2, passing the tag and
            // message unchanged.
            PrefsUtils.getInstance().putString2(tag, message)
        }

        @JvmStatic
        val instance: ServiceInterface
            get() = sharedInstance ?: synchronized(AdUtils::class.java) {
                sharedInstance ?: SingletonHolder().also {
                    sharedInstance = it
                }
            }

        @JvmStatic
        fun toJsonValue(value: Any?): Any {
            // Converts recursively, so nested maps, lists and arrays become nested JSONObject and
            // JSONArray values. For example, mapOf("a" to listOf(1, null)) becomes {"a":[1,null]},
            // with the null stored as JSONObject.NULL.
            return when (value) {
                null -> JSONObject.NULL
                is JSONObject, is JSONArray -> value
                is Map<*, *> -> {
                    val json = JSONObject()
                    for ((key, entryValue) in value) {
                        // Entries whose key is not a String are dropped silently rather than
                        // converted.
                        if (key is String) {
                            json.put(key, toJsonValue(entryValue))
                        }
                    }
                    json
                }
                is Iterable<*> -> {
                    val array = JSONArray()
                    for (item in value) {
                        array.put(toJsonValue(item))
                    }
                    array
                }
                is Array<*> -> toJsonValue(value.asIterable())
                is Enum<*> -> value.name
                is Boolean, is Number, is String -> value
                else -> JSONObject.wrap(value) ?: JSONObject.NULL
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun queryStore(store: TransportStore, key: String): Boolean {
            // The block runs on Dispatchers.IO. Any Exception thrown there is turned into a false
            // result, so callers cannot tell a failure apart from a genuine false.
            return try {
                withContext(
                    Dispatchers.IO,
                    e_2(store, key, null, 20) as suspend CoroutineScope.() -> Boolean
                )
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun storePayload(
            store: TransportStore,
            key: String,
            payload: ByteArray,
            options: RequestOptions,
            label: String
        ): Boolean {
            // Same contract as queryStore: the write runs on Dispatchers.IO, and any Exception is
            // reported as false instead of being thrown.
            return try {
                withContext(
                    Dispatchers.IO,
                    StoreWriteTask(store, key, label, payload, options, null, 4) as suspend CoroutineScope.() -> Boolean
                )
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun countdownButton(
            alignment: AlignmentSpec,
            padding: PaddingSpec,
            firstTiming: Long,
            secondTiming: Long,
            thirdTiming: Long,
            afterCountdownButtonPart: a0_2,
            buttonType: c_2,
            ortbButton: h0_2?,
            composer: GroupComposer
        ): ComposableContent {
            composer.startReplaceableGroup(-398768076)
            // The lambda is remembered under a fixed key inside a replaceable group. The arguments
            // reach k_2 in a different order from the parameter list (buttonType before
            // afterCountdownButtonPart, then the three timings), so keep that order if the
            // signature changes.
            val content = ComposableLambdas.remember(
                composer,
                -201776905,
                k_2(
                    alignment,
                    padding,
                    buttonType,
                    afterCountdownButtonPart,
                    firstTiming,
                    secondTiming,
                    thirdTiming,
                    ortbButton
                )
            )
            composer.endGroup(false)
            return content
        }

        @JvmStatic
        fun getCharsetAndContentType(mediaType: MediaTypeValue?): Pair<Charset, MediaTypeValue?> {
            var resolvedContentType = mediaType
            var charset = Charsets.UTF_8
            if (resolvedContentType != null) {
                val mediaCharset = MediaTypeValue.charsetOf(resolvedContentType)
                if (mediaCharset == null) {
                    resolvedContentType = MediaTypeParser.parse(resolvedContentType.toString() + "; charset=utf-8")
                } else {
                    charset = mediaCharset
                }
            }
            return Pair(charset, resolvedContentType)
        }

        @JvmStatic
        fun stringToUtf8Bytes(inputString: String): ByteArray {
            return inputString.toByteArray(StandardCharsets.UTF_8)
        }

        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Int {
            // Returns 0 instead of throwing when the context has no resources.
            val resources = context.resources ?: return 0
            // Adding 0.5 before truncating rounds positive results to the nearest pixel. For
            // example, 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which truncates to 26,
            // while 10dp at density 2.7 gives 27.5, which truncates to 27.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics) + 0.5f
            return px.toInt()
        }

        @JvmStatic
        fun isValidUrl(url: String): Boolean {
            // The whole string must match Patterns.WEB_URL, not just a part of it. Failures are
            // logged with the URL and also reported to the caller as false.
            val isValid = Patterns.WEB_URL.matcher(url).matches()
            if (!isValid) {
                MolocoLogger.error("HttpRequestClient", "URL is invalid. $url")
            }
            return isValid
        }

        @JvmStatic
        fun areEqual(size: Long, offset: Long): Boolean {
            return size == offset
        }

        @JvmStatic
        fun intToBytes(fixed32: Int): ByteArray {
            // Big-endian order puts the most significant byte first: 0x01020304 becomes [1, 2, 3,
            // 4]. longToBytes and floatToBytes follow the same order over 8 and 4 bytes.
            return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(fixed32).array()
        }

        @JvmStatic
        fun longToBytes(fixed64: Long): ByteArray {
            return ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putLong(fixed64).array()
        }

        @JvmStatic
        fun floatToBytes(fixed32: Float): ByteArray {
            return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putFloat(fixed32).array()
        }

        @JvmStatic
        fun reverseByteOrder(value: Int): Int {
            // Each step masks one byte and shifts it to the mirrored position, so 0x11223344
            // becomes 0x44332211. Using ushr for the upper bytes keeps the sign bit from being
            // copied into the result.
            var reversedValue = 0
            reversedValue = reversedValue or (value and 0x000000FF shl 24)
            reversedValue = reversedValue or (value and 0x0000FF00 shl 8)
            reversedValue = reversedValue or (value and 0x00FF0000 ushr 8)
            reversedValue = reversedValue or (value and -0x1000000 ushr 24)
            return reversedValue
        }

        @JvmStatic
        fun byteToHex(value: Byte): String {
            // toInt sign-extends negative bytes, but masking each nibble with 0xf keeps both
            // indices in 0..15. A byte of -1 gives indices 15 and 15, high nibble first.
            val array = charArrayOf(
                HexDigits.CHARS[value.toInt() shr 4 and 0xf],
                HexDigits.CHARS[value.toInt() and 0xf]
            )
            return array.concatToString()
        }

        @JvmStatic
        fun intToHex(value: Int): String {
            // Needed because for zero every nibble character is '0', so indexOfFirst would return
            // -1 and concatToString(-1, 8) would throw.
            if (value == 0) return "0"

            val buf = charArrayOf(
                HexDigits.CHARS[value shr 28 and 0xf],
                HexDigits.CHARS[value shr 24 and 0xf],
                HexDigits.CHARS[value shr 20 and 0xf],
                HexDigits.CHARS[value shr 16 and 0xf],
                HexDigits.CHARS[value shr 12 and 0xf],
                HexDigits.CHARS[value shr 8 and 0xf],
                HexDigits.CHARS[value shr 4 and 0xf],
                HexDigits.CHARS[value and 0xf]
            )

            // Leading '0' characters are dropped. For example, 0x1A gives nibble indices
            // 0,0,0,0,0,0,1,10, so printing starts at index 6. Negative values keep all eight
            // digits because their top nibble is nonzero.
            val firstIndex = buf.indexOfFirst { it != '0' }
            return buf.concatToString(firstIndex, buf.size)
        }

        @JvmStatic
        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                val b = input.byteAt(i)
                // The when matches on the sign-extended value, so bytes 0x80 to 0xff arrive as
                // negative numbers, match no escape, and fall through to the else branch, which
                // masks them back to 0..255.
                when (b.toInt()) {
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\t'.code -> builder.append("\\t")
                    '\n'.code -> builder.append("\\n")
                    0x0b -> builder.append("\\v")
                    0x0c -> builder.append("\\f")
                    '\r'.code -> builder.append("\\r")
                    '\\'.code -> builder.append("\\\\")
                    '\''.code -> builder.append("\\\'")
                    '"'.code -> builder.append("\\\"")
                    else -> {
                        val characterCode = b.toInt() and 0xff
                        // Printable ASCII from space to tilde is copied as-is. Any other byte
                        // becomes a backslash and three octal digits: 0x80 gives \200, 0xff gives
                        // \377, and 0x01 gives \001.
                        if (characterCode in 0x20..0x7e) {
                            builder.append(characterCode.toChar())
                        } else {
                            builder.append('\\')
                            builder.append(((characterCode ushr 6 and 0x3) + '0'.code).toChar())
                            builder.append(((characterCode ushr 3 and 0x7) + '0'.code).toChar())
                            builder.append(((characterCode and 0x7) + '0'.code).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseAdUnitId(customParameters: String?): String? {
            // Returns null for null or empty input and for malformed JSON. A JSON object without
            // ad_unit_id yields "", because optString defaults to the empty string.
            if (TextUtils.isEmpty(customParameters)) {
                return null
            }

            return try {
                JSONObject(customParameters!!).optString("ad_unit_id")
            } catch (e: JSONException) {
                Log.e("GamConstants", e.message, e);
                null
            }
        }

        /**
         * Before API 28, tracks the last dispatched event and the captured keys on the view and
         * reports whether a captured view exists for the event's key code.
         */
        @JvmStatic
        fun dispatchUnhandledKeyEvent(v: View, event: KeyEvent?): Boolean {
            // From API 28 on, this returns false without touching the view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // The tracker is kept in a view tag and created on first use, so its state
                // persists across calls for the same view.
                var tracker = v.getTag(R.id.tag_unhandled_key_event_manager) as KeyEventTracker?
                var reference: WeakReference<*>? = null
                if (tracker == null) {
                    tracker = KeyEventTracker()
                    tracker.listenerViews = null
                    tracker.capturedKeys = null
                    tracker.lastDispatchedEvent = null
                    v.setTag(R.id.tag_unhandled_key_event_manager, tracker)
                }
                val lastEvent = tracker.lastDispatchedEvent
                // Events are compared by identity, so the same KeyEvent object delivered twice is
                // only processed once. The weak reference avoids keeping old events alive.
                if (lastEvent == null || lastEvent.get() !== event) {
                    tracker.lastDispatchedEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray()
                    }
                    val capturedKeys = tracker.capturedKeys
                    // On key-up the captured entry for that key code is removed, which ends the
                    // capture once the key is released. Other actions only look the entry up.
                    if (event!!.action == KeyEvent.ACTION_UP) {
                        val index = capturedKeys.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            reference = capturedKeys.valueAt(index) as WeakReference<*>
                            capturedKeys.removeAt(index)
                        }
                    }
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                if (lastIndex >= 0) {
                                    throw ListFailures.elementError(lastIndex, listeners)
                                }
                            }
                        }
                        // True whenever a captured entry existed for this key code, even if its
                        // view has been collected or detached.
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun dispatchKeyEvent(
            keyDispatcher: KeyEventDispatcher?,
            view: View?,
            window: Window.Callback?,
            event: KeyEvent?
        ): Boolean {
            // Without a dispatcher nothing handles the event, and the method returns false.
            if (keyDispatcher == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return keyDispatcher.superDispatchKeyEvent(event!!)
            }

            // Emulate the behavior of the super's dispatchKeyEvent method.
            if (window is Activity) {
                return superDispatchKeyEvent(window, event!!)
            }
            // For dialogs, the event is offered in the order the platform Dialog uses: its
            // OnKeyListener, then the window, then unhandled-key listeners on the decor view, and
            // finally KeyEvent.dispatch with the dialog as receiver.
            if (window is Dialog) {
                val dialog = window
                var onKeyListener: DialogInterface.OnKeyListener? = null
                // The private mOnKeyListener field is looked up once. If it is missing,
                // onKeyListenerField stays null and the listener step is skipped on every later
                // call.
                if (!onKeyListenerLookedUp) {
                    try {
                        onKeyListenerField = Dialog::class.java
                            .getDeclaredField("mOnKeyListener")
                        onKeyListenerField!!.isAccessible = true
                    } catch (ignore: NoSuchFieldException) {
                        // Ignored.
                    }
                    onKeyListenerLookedUp = true
                }
                if (onKeyListenerField != null) {
                    try {
                        onKeyListener = onKeyListenerField!![dialog] as DialogInterface.OnKeyListener?
                    } catch (ignore: IllegalAccessException) {
                        // Ignored.
                    }
                }
                return if (onKeyListener != null && onKeyListener.onKey(
                        dialog,
                        event!!.keyCode,
                        event
                    )
                ) {
                    true
                } else {
                    // Assumes the dialog has a window; a dialog without one makes this line throw.
                    val win = dialog.window!!
                    if (win.superDispatchKeyEvent(event!!)) {
                        true
                    } else {
                        val decor = win.decorView
                        if (ViewCompatHelper.onUnhandledKeyEvent(decor, event)) true else event.dispatch(
                            dialog,
                            decor?.keyDispatcherState,
                            dialog
                        )
                    }
                }
            }
            // For any other window callback, unhandled-key listeners on the given view get the
            // event first, and the dispatcher's superDispatchKeyEvent runs only if they decline
            // it.
            return (view != null && ViewCompatHelper.onUnhandledKeyEvent(view, event!!))
                    || keyDispatcher.superDispatchKeyEvent(event!!)
        }

        private fun superDispatchKeyEvent(activity: Activity, event: KeyEvent): Boolean {
            // onUserInteraction is called before any handling, just as Activity.dispatchKeyEvent
            // does, so user-interaction callbacks fire even for events that go unhandled.
            activity.onUserInteraction()
            val win = activity.window
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = activity.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    if (!methodLookedUp) {
                        try {
                            // The method is looked up on the runtime class of the first action bar
                            // seen and cached for all later calls, even those with a different
                            // action bar.
                            onMenuKeyEventMethod = actionBar::class.java
                                .getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (ignore: NoSuchMethodException) {
                        }
                        methodLookedUp = true
                    }
                    if (onMenuKeyEventMethod != null) {
                        var handled = false
                        try {
                            val result = onMenuKeyEventMethod!!.invoke(actionBar, event)
                            // A null result or an invocation failure counts as not handled, and
                            // dispatch continues to the window.
                            if (result != null) {
                                handled = result as Boolean
                            }
                        } catch (ignore: IllegalAccessException) {
                        } catch (ignore: InvocationTargetException) {
                        }
                        if (handled) return true
                    }
                }
            }
            // The fallback order is window, then unhandled-key listeners on the decor view, then
            // KeyEvent.dispatch with the activity as receiver.
            return if (win.superDispatchKeyEvent(event)) {
                true
            } else {
                val decor = win.decorView
                if (ViewCompatHelper.onUnhandledKeyEvent(decor, event)) true else event.dispatch(
                    activity,
                    decor?.keyDispatcherState,
                    activity
                )
            }
        }

        @JvmStatic
        fun newActivityIntent(context: Context, clazz: Class<*>): Intent {
            val intent = Intent(context, clazz)
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. The second
            // flag keeps the started activity out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            return intent
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount is negative if either one is negative. Comparing size -
            // offset with byteCount avoids the overflow that offset + byteCount could cause. For
            // example, size=10, offset=4, byteCount=7 fails because 6 < 7.
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun regionMatches(thisBytes: ByteArray, thisOffset: Int, bytes: ByteArray, offset: Int, byteCount: Int): Boolean {
            // Bounds are not checked here. Callers must make sure both ranges fit their arrays
            // (for example with checkOffsetAndCount), or the array access throws. A byteCount of 0
            // returns true.
            for (i in 0 until byteCount) {
                if (thisBytes[i + thisOffset] != bytes[i + offset]) return false
            }
            return true
        }

        @JvmStatic
        fun filterAndSortByType(items: List<ItemModel>, vararg types: ItemType): List<ItemModel> {
            // Items whose type is not among types are dropped, so calling with no types returns an
            // empty list.
            val filteredItems = ArrayList<ItemModel>()

            for (item in items) {
                if (types.contains(item.type)) {
                    filteredItems.add(item)
                }
            }

            // Returns a new list. Because sortedWith is stable, items that the comparator ranks
            // equal keep their original order.
            return filteredItems.sortedWith(SelectorComparator(ItemSelector(15), 0))
        }

        // Returns the modifier unchanged when nothing needs materializing, otherwise folds it
        // through the composer.
        @JvmStatic
        fun materialize(modifier: ModifierChain, composer: GroupComposer): ModifierChain {
            if (modifier.all(ModifierPredicates.ALREADY_MATERIALIZED)) {
                return modifier
            }
            // This group is only opened on the folding path, and it must be closed before
            // returning. The fold starts from ModifierChains.EMPTY and applies the step to each
            // element in chain order.
            composer.startReplaceableGroup(1219399079)
            val step = MaterializeStep(composer, 0)
            val result = modifier.foldIn(ModifierChains.EMPTY, step) as ModifierChain
            composer.endGroup(false)
            return result
        }
    }

    /**
     * These abstract members are implemented by subclasses. No code in the companion calls them,
     * so each implementation defines their behavior.
     */
    abstract fun swapState(
        request: TaskChangeRequest,
        s1: TaskState,
        s2: TaskState
    ): Boolean

    abstract fun applyChange(
        request: TaskChangeRequest,
        a: Any?,
        b: Any?
    ): Boolean

    abstract fun isEnabled(): Boolean

    abstract fun createState(request: TaskRequest): TaskState

    abstract fun canHandle(filter: EventFilter): Boolean

    abstract fun handleThreadFailure(t: TaskState, thread: Thread)

    abstract fun onStateChanged(oldState: TaskState, newState: TaskState)

    abstract fun shouldApply(
        request: TaskRequest,
        handle1: TaskHandle,
        handle2: TaskHandle
    ): Boolean

    abstract fun createHandle(request: TaskRequest): TaskHandle?
}
