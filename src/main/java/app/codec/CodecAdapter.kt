/*
 * Wraps an Android MediaCodec in asynchronous mode behind the codec interfaces, and in its other
 * modes compares list items at an offset or evaluates remote-config conditions against device and
 * install facts. The mode set by the chosen constructor decides how the untyped fields delegate,
 * helper, target and queue are cast. For a codec, configureAndStart starts the callback's handler
 * thread, configures and starts the codec and sets state to 1. After that, the dequeue, flush and
 * format calls read indices, buffer info and formats that the callback has queued under its lock,
 * and release tears everything down once. For conditions, getConditionalValue walks a JSON array
 * of candidates and returns the value of the first one whose every condition key passes, using
 * matchesValue, matchesNumericCondition and isInRange for the comparisons.
 */
package app.codec

import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.text.TextUtils
import android.view.Surface
import ad.ActivityHolder
import ads.task.FrameRenderedListener
import app.common2.MultiHandler
import app.core3.AppContextHolder
import app.core3.AppLogger
import app.core3.ExceptionReporter
import app.dispatch4.AppHelper
import app.drama.ServiceHolder
import app.drama.background.TaskDispatcher
import app.holder2.ExtractorTypeId
import app.holder2.TaggedHolder
import app.remoteconfig.ConfigSource
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigTestMode
import app.remoteconfig.LocalDefaults as ValueParser
import app.util.DeviceUtils
import app.util.LocaleUtils
import asynccodec.AudioCodecDelegate
import asynccodec.AudioFrameAdapter
import asynccodec.CodecCallback
import asynccodec.CodecInterface
import binding.BindingItem
import binding.BindingRequest
import callbacks.ConditionCallback
import collection.ObjectVector
import com.google.crypto.tink.shaded.protobuf.d_2
import com.moloco.sdk.acm.eventprocessing.f_2
import conditions.ConditionResolver
import decoder.CryptoInfo
import io.bidmachine.c2_2
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.regex.Pattern
import mediacodec.CodecBackend
import mediacodec.VideoCodecDelegate
import mediacodec.VideoFrameAdapter
import mediautil.IntervalUtil
import mediautil.Preconditions2
import rom.EmuiProvider
import rom.MiuiProvider
import rom.OppoProvider
import rom.RomProvider
import rom.SmartisanProvider
import rom.VivoProvider
import rom.ZteProvider
import runnables.dispatch.RingBuffer
import app.coroutines.dispatch.StringBuilderHelper
import validation.StateChecks

class CodecAdapter : CodecInterface, CodecBackend {
    // 0 = item comparison, 1 = asynccodec adapter, 2 = condition processor, 3 = mediacodec adapter
    @JvmField
    val mode: Int

    // codec adapters: codec already released; condition processor: installed from Google Play
    @JvmField
    var released = false

    /**
     * For the codec adapters, 0 means created, 1 means configured and started, and 2 means
     * released, and release only shuts down the callback in state 1. For item comparison it is the
     * offset added to both indices. For the condition processor it is the package version value
     * that the VersionCode condition compares against, and it stays 0 when no version info is
     * found.
     */
    @JvmField
    var state = 0

    /**
     * AudioCodecDelegate in mode 1 and VideoCodecDelegate in mode 3, which queue input and are
     * started before the codec. It holds the new item vector in mode 0. In mode 2 it is the
     * condition context whose fields supply the random number, fresh-install time, fresh-install
     * version and region.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Loudness holder on the codec paths, whose codec is added at start and removed at release on
     * API 35 and later. It holds the owner in mode 0. In mode 2 it is read as a
     * placeholder-to-text map for substitution, and null or empty skips substitution.
     */
    @JvmField
    var helper: Any? = null

    /**
     * The MediaCodec for modes 1 and 3, the binding request for mode 0, and the logger for mode 2,
     * which every condition helper casts and logs through.
     */
    @JvmField
    var target: Any? = null

    /**
     * The CodecCallback for the codec modes, which owns the handler thread, the lock, the index
     * rings and the pending errors. It holds the old item vector in mode 0, and in mode 2 it is
     * read as the ConfigSource that supplies condition arrays and parameters.
     */
    @JvmField
    var queue: Any? = null

    // asynccodec adapter constructor
    constructor(
        codec: MediaCodec,
        thread: HandlerThread,
        enqueuer: AudioCodecDelegate,
        loudnessHelper: ServiceHolder?
    ) {
        mode = 1
        target = codec
        // The callback receives the thread unstarted; configureAndStart starts it later and checks
        // that no handler has been attached yet.
        queue = CodecCallback(thread, 0)
        delegate = enqueuer
        helper = loudnessHelper
        // State 0 makes a release before start skip the delegate and callback shutdown and only
        // release the codec.
        state = 0
    }

    // item comparison constructor
    constructor(
        owner: ServiceRef,
        request: BindingRequest,
        offset: Int,
        oldItems: ObjectVector,
        newItems: ObjectVector,
        flag: Boolean
    ) {
        mode = 0
        helper = owner
        target = request
        // The offset is added to both the old and the new index in areItemsCompatible, so index 0
        // reads items[offset] in each vector.
        state = offset
        queue = oldItems
        delegate = newItems
        released = flag
    }

    // mediacodec adapter constructor
    constructor(
        codec: MediaCodec,
        thread: HandlerThread,
        enqueuer: VideoCodecDelegate,
        loudnessHelper: com.facebook.applinks.a_2?
    ) {
        // Mode 3 is served by the else branches of the shared codec methods and by
        // configureAndStartAlt.
        mode = 3
        target = codec
        queue = CodecCallback(thread, 1)
        delegate = enqueuer
        helper = loudnessHelper
        // Starts unconfigured, as in the asynccodec constructor.
        state = 0
    }

    // condition processor constructor
    constructor(conditionContext: d_2) {
        mode = 2
        // Conditions are read through the queue and helper fields, which this constructor leaves
        // unset.
        target = AppLogger("RemoteConfigConditionProcessor")
        delegate = conditionContext
        val context = AppContextHolder.context
        val versionInfo = DeviceUtils.getPackageVersionInfo(context, context.packageName)
        if (versionInfo != null) {
            // If the package info cannot be read, state stays 0, and a VersionCode condition such
            // as ">= 1" then fails.
            state = versionInfo.position
        }
        val installContext = AppContextHolder.context
        var fromPlayStore: Boolean
        // Compares the installer package case-insensitively; a null installer gives false.
        try {
            fromPlayStore = "com.android.vending".equals(
                installContext.packageManager.getInstallerPackageName(installContext.packageName),
                ignoreCase = true
            )
        } catch (e: Exception) {
            // Any failure from the package manager is logged and reported, and the app is treated
            // as not installed from Play.
            DeviceUtils.LOG.error(null, e)
            ExceptionReporter.getInstance().reportException(e)
            fromPlayStore = false
        }
        // The released field is reused here as the install-source flag that the GPInstall
        // condition compares against.
        released = fromPlayStore
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun configureAndStart(
            adapter: CodecAdapter,
            format: MediaFormat,
            surface: Surface?,
            crypto: MediaCrypto?,
            flags: Int
        ) {
            // Expects an adapter built with the asynccodec constructor, since both queue and
            // delegate are cast to its types.
            val callback = adapter.queue as CodecCallback
            val codec = adapter.target as MediaCodec
            val handlerThread = callback.thread
            // A second call finds the handler already set and fails here, before the thread is
            // started again.
            Preconditions2.checkState(callback.handler == null)
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            // The callback must be attached before configure for MediaCodec to run in asynchronous
            // mode, and its events are delivered on the new thread's looper.
            codec.setCallback(callback, handler)
            callback.handler = handler

            // The trace sections only mark configure and start in system traces; they do not
            // change behaviour.
            Trace.beginSection("configureCodec")
            codec.configure(format, surface, crypto, flags)
            Trace.endSection()

            (adapter.delegate as AudioCodecDelegate).start()

            // The delegate was started just before this, so it is ready to queue input as soon as
            // the codec begins issuing buffer callbacks.
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()

            // On API 35 and later the codec is registered for loudness control. It is recorded in
            // the holder's set when no controller exists or the controller accepts it, and the
            // check fails if the set already held it.
            if (IntervalUtil.sdkInt >= 35) {
                val loudnessHelper = adapter.helper as ServiceHolder?
                if (loudnessHelper != null) {
                    val loudnessController =
                        loudnessHelper.tertiary as LoudnessCodecController?
                    if (loudnessController == null || loudnessController.addMediaCodec(
                            codec
                        )
                    ) {
                        val mediaCodecs = loudnessHelper.primary as HashSet<MediaCodec>
                        Preconditions2.checkState(mediaCodecs.add(codec))
                    }
                }
            }

            // State 1 tells release that the delegate and callback need shutting down.
            adapter.state = 1
        }

        /**
         * Same sequence as configureAndStart for the mediacodec adapter, using VideoCodecDelegate,
         * StateChecks and Build.VERSION directly.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun configureAndStartAlt(
            adapter: CodecAdapter,
            format: MediaFormat,
            surface: Surface?,
            crypto: MediaCrypto?,
            flags: Int
        ) {
            // The callback and codec come from the mode 3 constructor, and the order matters for
            // the same reasons: handler first, then configure, delegate start, codec start.
            val callback = adapter.queue as CodecCallback
            val codec = adapter.target as MediaCodec
            val handlerThread = callback.thread
            StateChecks.checkState(callback.handler == null)
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            codec.setCallback(callback, handler)
            callback.handler = handler

            Trace.beginSection("configureCodec")
            codec.configure(format, surface, crypto, flags)
            Trace.endSection()

            (adapter.delegate as VideoCodecDelegate).start()

            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()

            // The loudness holder exposes the controller and codec set through fields e and c, and
            // the codec is added only when there is no controller or the controller accepts it.
            if (Build.VERSION.SDK_INT >= 35) {
                val loudnessHelper = adapter.helper as com.facebook.applinks.a_2?
                if (loudnessHelper != null) {
                    val loudnessController =
                        loudnessHelper.e as LoudnessCodecController?
                    if (loudnessController == null || loudnessController.addMediaCodec(
                            codec
                        )
                    ) {
                        val mediaCodecs = loudnessHelper.c as HashSet<MediaCodec>
                        StateChecks.checkState(mediaCodecs.add(codec))
                    }
                }
            }

            // Enables the delegate and callback shutdown in release.
            adapter.state = 1
        }

        /**
         * Appends a readable track kind to a prefix: (1, "Track ") gives "Track Audio", 2 gives
         * "Video", and (5, "") gives "Unknown(5)".
         */
        @JvmStatic
        fun describeTrackType(trackType: Int, existingLabel: String): String {
            val sb = StringBuilder(existingLabel)

            if (trackType == 1) {
                sb.append("Audio")
            } else if (trackType == 2) {
                sb.append("Video")
            } else {
                sb.append("Unknown(")
                sb.append(trackType)
                sb.append(")")
            }

            return sb.toString()
        }

        /**
         * Gives the same output as describeTrackType for every input.
         */
        @JvmStatic
        fun describeTrackTypeAlt(trackType: Int, existingLabel: String): String {
            val sb = StringBuilder(existingLabel)

            if (trackType == 1) {
                sb.append("Audio")
            } else if (trackType == 2) {
                sb.append("Video")
            } else {
                sb.append("Unknown(")
                sb.append(trackType)
                sb.append(")")
            }

            return sb.toString()
        }
    }

    /**
     * Shuts down in two layers: the started pipeline, then the codec itself. The finally blocks
     * make sure the codec is released even if the shutdown throws. Because released becomes true,
     * a second call does not touch the codec again.
     */
    override fun release() {
        when (mode) {
            1 -> {
                try {
                    // Only a started adapter has a running delegate and handler thread to stop.
                    if (state == 1) {
                        (delegate as AudioCodecDelegate).shutdown()
                        val controller = queue as CodecCallback
                        // Setting stopped under the lock makes any concurrent or later dequeue
                        // return -1 instead of reading the rings while the thread quits.
                        synchronized(controller.lock) {
                            controller.stopped = true
                            controller.thread.quit()
                            controller.release()
                        }
                    }
                    // Reached whether or not the codec was ever started, so a failed setup still
                    // ends in the released state.
                    state = 2
                } finally {
                    if (!released) {
                        try {
                            val sdkInt = IntervalUtil.sdkInt
                            // stop() is called before release only on API 30 through 32.
                            if (sdkInt >= 30 && sdkInt < 33) {
                                (target as MediaCodec).stop()
                            }
                        } finally {
                            // Inside a nested finally, so the loudness entry is removed and the
                            // codec released even when stop() throws.
                            if (IntervalUtil.sdkInt >= 35) {
                                (helper as ServiceHolder?)?.removeLoudnessCodec(
                                    target as MediaCodec
                                )
                            }
                            (target as MediaCodec).release()
                            released = true
                        }
                    }
                }
            }

            else -> {
                // Serves the mediacodec adapter with the same order as mode 1: delegate shutdown,
                // then the callback stopped under its lock, then the codec released once.
                try {
                    if (state == 1) {
                        (delegate as VideoCodecDelegate).shutdown()
                        val callback = queue as CodecCallback
                        synchronized(callback.lock) {
                            callback.stopped = true
                            callback.thread.quit()
                            callback.release()
                        }
                    }
                    state = 2
                } finally {
                    if (!released) {
                        try {
                            // stop() is again limited to API 30 through 32, and the nested finally
                            // still runs removal and release if it throws.
                            val sdkInt = Build.VERSION.SDK_INT
                            if (sdkInt >= 30 && sdkInt < 33) {
                                (target as MediaCodec).stop()
                            }
                        } finally {
                            // On API 35 and later the codec is removed from the loudness holder
                            // before release.
                            if (Build.VERSION.SDK_INT >= 35) {
                                (helper as com.facebook.applinks.a_2?)?.S(target as MediaCodec)
                            }
                            (target as MediaCodec).release()
                            released = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the parameter that carries conditions for a key, and returns null when the feature
     * flag is off or nothing matches. For a key such as "ad_limit" it returns "ad_limit_Condition"
     * if the config source has that parameter.
     */
    fun getConditionKey(holder: TaggedHolder): String? {
        if (RemoteConfig.getInstance().hasFlag("com_ConditionEnabled")) {
            // With no key, it builds a mode 4 holder that copies the label and parents and targets
            // the "Condition" child, and resolves it through ConditionResolver with a callback
            // bound to this adapter.
            if (TextUtils.isEmpty(holder.key as String?)) {
                val conditionHolder = TaggedHolder(4, false)
                conditionHolder.key = holder.key as String?
                conditionHolder.label = holder.label as String?
                conditionHolder.parents = holder.parents as Array<String>?
                conditionHolder.children = arrayOf("Condition")
                return ConditionResolver.resolveValue(
                    conditionHolder,
                    ConditionCallback(this, 11),
                    true,
                    RemoteConfigTestMode.isTestEnabled(AppContextHolder.context)
                )
            }
            val conditionKey =
                StringBuilderHelper.concat(StringBuilder(), holder.key as String?, "_Condition")
            // The derived name is returned only if the config source really defines it.
            if ((queue as ConfigSource).hasParameter(conditionKey)) {
                return conditionKey
            }
        }
        return null
    }

    /**
     * Scans the JSON array stored under primaryKey. Each entry is a candidate with a "Condition"
     * object and a "Value". All keys of a condition must pass, and the first entry that passes
     * supplies the result. Entries without a "Condition" are skipped rather than used as defaults,
     * and null is returned when no entry passes.
     */
    @Suppress("UNCHECKED_CAST")
    fun getConditionalValue(primaryKey: String, extractorType: ExtractorTypeId): Any? {
        val logger = target as AppLogger
        net.pubnative.lite.sdk.a_2.q("Get value from key: ", primaryKey, logger)

        val source = queue as ConfigSource
        val array = source.getJsonArray(primaryKey)

        // A missing or empty array falls through to the error log at the end and yields null.
        if (array != null && array.length() > 0) {
            for (i in 0 until array.length()) {
                val inner = array.optJSONObject(i)
                val condition = inner.optJSONObject("Condition")
                if (condition != null) {
                    val conditionKeys = condition.keys()
                    var cond: Boolean
                    // The flag is reset to true on each loop pass. Running out of keys breaks with
                    // it still true, while any failing or empty key falls to the bottom, sets it
                    // false and stops checking that entry.
                    while (true) {
                        cond = true
                        if (!conditionKeys.hasNext()) {
                            break
                        }
                        val key = conditionKeys.next()
                        val rawValue = condition.optString(key)
                        // An empty condition value skips the comparison and fails the whole entry.
                        if (!TextUtils.isEmpty(rawValue)) {
                            var value = rawValue.trim { it <= ' ' }
                            // Placeholders are replaced literally, key by key. With the map
                            // {"${min}": "10"}, the value ">= ${min}" becomes ">= 10" before
                            // parsing.
                            val placeholders = helper as HashMap<String, String>?
                            if (placeholders != null && !placeholders.isEmpty() &&
                                value.contains("\${")
                            ) {
                                val keysToReplace = helper as HashMap<String, String>?
                                if (keysToReplace != null) {
                                    for (placeholder in keysToReplace.keys) {
                                        if (value.contains(placeholder)) {
                                            val valueToReplace =
                                                (helper as HashMap<String, String>)[placeholder]
                                            if (valueToReplace != null) {
                                                value = value.replace(placeholder, valueToReplace)
                                            }
                                        }
                                    }
                                }
                            }

                            // Each supported key compares one device, install or context fact with
                            // the value, and a key not listed here fails the entry.
                            val inRange: Boolean = when (key) {
                                "FreshInstallVersionCode" -> matchesNumericCondition(
                                    (delegate as d_2).c,
                                    value
                                )

                                "VersionCode" -> matchesNumericCondition(state, value)

                                "Region" -> matchesValue(
                                    value,
                                    (delegate as d_2).d as String?
                                )

                                "Manufacturer" -> matchesValue(value, Build.MANUFACTURER)

                                "RomVersionName" -> {
                                    // The ROM provider is chosen once under the class lock and
                                    // cached. It probes in order for MIUI, EMUI or a Huawei
                                    // manufacturer, ZTE, Smartisan, Oppo and vivo, and falls back
                                    // to AppHelper(0). Its source is then matched against the
                                    // value.
                                    val romProvider = synchronized(RomProvider::class.java) {
                                        if (RomProvider.instance == null) {
                                            if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                                                if (MiuiProvider.instance == null) {
                                                    synchronized(MiuiProvider::class.java) {
                                                        if (MiuiProvider.instance == null) {
                                                            MiuiProvider.instance = MiuiProvider()
                                                        }
                                                    }
                                                }
                                                RomProvider.instance = MiuiProvider.instance
                                            } else if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.emui")) ||
                                                Build.MANUFACTURER.equals("huawei", ignoreCase = true)
                                            ) {
                                                if (EmuiProvider.instance == null) {
                                                    synchronized(EmuiProvider::class.java) {
                                                        if (EmuiProvider.instance == null) {
                                                            EmuiProvider.instance = EmuiProvider()
                                                        }
                                                    }
                                                }
                                                RomProvider.instance = EmuiProvider.instance
                                            } else {
                                                val manufacturer =
                                                    DeviceUtils.getSystemProperty("ro.product.manufacturer")
                                                if (manufacturer != null && manufacturer.equals("ZTE", ignoreCase = true)) {
                                                    if (ZteProvider.instance == null) {
                                                        synchronized(ZteProvider::class.java) {
                                                            if (ZteProvider.instance == null) {
                                                                ZteProvider.instance = ZteProvider()
                                                            }
                                                        }
                                                    }
                                                    RomProvider.instance = ZteProvider.instance
                                                } else if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.smartisan.version"))) {
                                                    RomProvider.instance = SmartisanProvider.getInstance()
                                                } else if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.opporom"))) {
                                                    RomProvider.instance = OppoProvider.getInstance()
                                                } else if (Build.MODEL.contains("vivo") ||
                                                    Build.MANUFACTURER.equals("vivo", ignoreCase = true)
                                                ) {
                                                    RomProvider.instance = VivoProvider.getInstance()
                                                } else {
                                                    RomProvider.instance = AppHelper(0)
                                                }
                                            }
                                        }
                                        RomProvider.instance
                                    }
                                    // A provider that is not a RomProvider gives a null source,
                                    // which fails plain-text matches.
                                    matchesValue(value, (romProvider as? RomProvider)?.source)
                                }

                                "Language" -> matchesValue(
                                    value,
                                    LocaleUtils.getAppLocale().language
                                )

                                "OSVersionCode" -> matchesNumericCondition(
                                    Build.VERSION.SDK_INT,
                                    value
                                )

                                "HourOfDay" -> isInRange(
                                    Calendar.getInstance()[Calendar.HOUR_OF_DAY],
                                    value
                                )

                                "InstallSource" -> {
                                    // The install source comes from the "install_referrer"
                                    // preferences, and "unknown" is used when nothing is stored.
                                    val context = AppContextHolder.context
                                    var installSource: String? = "unknown"
                                    val preferences =
                                        context.getSharedPreferences("install_referrer", 0)
                                    if (preferences != null) {
                                        installSource =
                                            preferences.getString("install_source", "unknown")
                                    }
                                    matchesValue(value, installSource)
                                }

                                "RandomNumber" -> isInRange(
                                    (delegate as d_2).a,
                                    value
                                )

                                "BuildChannel" -> {
                                    delegate as d_2
                                    matchesValue(value, "Global")
                                }

                                "IntervalSinceFreshInstall", "InIntervalSinceFreshInstall", "OutIntervalSinceFreshInstall" -> {
                                    // A fresh-install time of zero or less fails all three
                                    // interval keys.
                                    if ((delegate as d_2).b <= 0L) {
                                        false
                                    } else {
                                        val duration = ValueParser.parseDuration(value)
                                        if (duration < 0L) {
                                            logger.debug("Target IntervalSinceFreshInstall is in wrong format")
                                            false
                                        } else {
                                            // Suppose the app was installed two hours ago and the
                                            // duration is one day: "InIntervalSinceFreshInstall"
                                            // passes, while the plain and "Out" keys both need the
                                            // elapsed time to be at least the duration.
                                            val elapsed =
                                                System.currentTimeMillis() - (delegate as d_2).b
                                            if (key == "InIntervalSinceFreshInstall") {
                                                elapsed < duration
                                            } else {
                                                elapsed >= duration
                                            }
                                        }
                                    }
                                }

                                "FirstOpenChannel" -> {
                                    delegate as d_2
                                    matchesValue(value, "Global")
                                }

                                "ScreenHeightInDp" -> {
                                    // Converts pixel height to dp with truncation: 2400 px at
                                    // density 3.0 gives 800, which is then compared as in ">=
                                    // 700".
                                    val screenSize =
                                        DeviceUtils.getScreenSize(AppContextHolder.context)
                                    val context = AppContextHolder.context
                                    val passedHeight =
                                        (screenSize.y / context.resources.displayMetrics.density).toInt()
                                    matchesNumericCondition(passedHeight, value)
                                }

                                "GPInstall" -> {
                                    // "YES" or "true" requires a Play Store install, and any other
                                    // value requires a non-Play install.
                                    val isYes = value.equals(
                                        "YES",
                                        ignoreCase = true
                                    ) || value.equals(
                                        "true",
                                        ignoreCase = true
                                    )
                                    isYes == released
                                }

                                else -> false
                            }

                            // A passing key moves on to the next key; a failing one is logged and
                            // ends the entry.
                            if (inRange) {
                                continue
                            }
                            logger.debug("Failed to hit condition. Key:$key, value: $value")
                        }
                        cond = false
                        break
                    }

                    if (cond) {
                        logger.debug("HitCondition Pass: $condition")
                        // Kind 8 returns the value as a string, which is "" when missing. Other
                        // kinds return the raw JSON value, which is null when missing.
                        return when (extractorType.kind) {
                            8 -> inner.optString("Value")
                            else -> inner.opt("Value")
                        }
                    }

                    logger.debug("HitCondition Fail: $condition")
                }
            }

            return null
        }
        logger.error("Failed to get JSONArray from key. Key: $primaryKey", null)
        return null
    }

    /**
     * Both modes detach the output surface the same way.
     */
    override fun detachSurface() {
        when (mode) {
            1 -> (target as MediaCodec).detachOutputSurface()
            else -> (target as MediaCodec).detachOutputSurface()
        }
    }

    /**
     * Returns a codec input buffer index queued by the callback, or -1 when none is ready. Before
     * locking, it waits on the delegate's callback.
     */
    override fun dequeueInputBufferIndex(): Int {
        return when (mode) {
            1 -> {
                (delegate as AudioCodecDelegate).waitForCallback()
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    // Stored callback errors are rethrown one at a time and cleared first, in the
                    // order illegal state, codec error, crypto error, so the next call goes on
                    // normally.
                    val illegalState = callback.pendingIllegalState
                    if (illegalState != null) {
                        callback.pendingIllegalState = null
                        throw illegalState
                    }
                    val codecException = callback.pendingCodecException
                    if (codecException != null) {
                        callback.pendingCodecException = null
                        throw codecException
                    }
                    val cryptoException = callback.pendingCryptoException
                    if (cryptoException != null) {
                        callback.pendingCryptoException = null
                        throw cryptoException
                    }
                    var codecIndex = -1
                    // While a flush is in progress or after release has set stopped, no index is
                    // handed out, even if the ring holds stale entries.
                    if (!(callback.flushCount > 0L || callback.stopped)) {
                        val buffer = callback.inputRing as RingBuffer
                        val index = buffer.head
                        val tail = buffer.tail
                        if (index != tail) {
                            if (index == tail) {
                                throw ArrayIndexOutOfBoundsException()
                            }
                            codecIndex = buffer.slots[index]
                            // The mask wraps the head, which assumes a power-of-two ring. With
                            // mask 15, a head of 15 becomes 0.
                            buffer.head = index + 1 and buffer.mask
                        }
                    }
                    codecIndex
                }
            }

            else -> {
                (delegate as VideoCodecDelegate).waitForCallback()
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    // The mediacodec path calls refreshPending instead of the inline error checks,
                    // then reads the input ring the same way.
                    callback.refreshPending()
                    var codecIndex = -1
                    if (!(callback.flushCount > 0L || callback.stopped)) {
                        val buffer = callback.inputRing as RingBuffer
                        val index = buffer.head
                        val tail = buffer.tail
                        if (index != tail) {
                            if (index == tail) {
                                throw ArrayIndexOutOfBoundsException()
                            }
                            codecIndex = buffer.slots[index]
                            buffer.head = index + 1 and buffer.mask
                        }
                    }
                    codecIndex
                }
            }
        }
    }

    /**
     * Pops the next output ring entry. A value of 0 or more is a buffer index, and the matching
     * BufferInfo is copied into info in the same order. A value of -2 is a format change. Other
     * negative codes are returned unchanged, and -1 means nothing is ready.
     */
    override fun dequeueOutputBuffer(info: MediaCodec.BufferInfo): Int {
        return when (mode) {
            1 -> {
                (delegate as AudioCodecDelegate).waitForCallback()
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    val illegalState = callback.pendingIllegalState
                    if (illegalState != null) {
                        callback.pendingIllegalState = null
                        throw illegalState
                    }
                    val codecException = callback.pendingCodecException
                    if (codecException != null) {
                        callback.pendingCodecException = null
                        throw codecException
                    }
                    val cryptoException = callback.pendingCryptoException
                    if (cryptoException != null) {
                        callback.pendingCryptoException = null
                        throw cryptoException
                    }
                    var codecIndex = -1
                    // The same flush and stop rule as for input applies: nothing is returned until
                    // the flush count is zero again.
                    if (!(callback.flushCount > 0L || callback.stopped)) {
                        val buffer = callback.outputRing as RingBuffer
                        val index = buffer.head
                        val tail = buffer.tail
                        if (index != tail) {
                            if (index == tail) {
                                throw ArrayIndexOutOfBoundsException()
                            }
                            codecIndex = buffer.slots[index]
                            buffer.head = buffer.mask and (index + 1)
                            if (codecIndex >= 0) {
                                // A buffer index is only valid after an output format has been
                                // received through a -2 entry.
                                Preconditions2.checkNotNull(callback.outputFormat)
                                val bufferInfo =
                                    callback.bufferInfoQueue.remove() as MediaCodec.BufferInfo
                                info.set(
                                    bufferInfo.offset,
                                    bufferInfo.size,
                                    bufferInfo.presentationTimeUs,
                                    bufferInfo.flags
                                )
                            } else if (codecIndex == -2) {
                                // The format change is consumed here, so getOutputFormat returns
                                // the new format from this point on.
                                callback.outputFormat =
                                    callback.formatQueue.remove() as MediaFormat
                            }
                        }
                    }
                    codecIndex
                }
            }

            else -> {
                (delegate as VideoCodecDelegate).waitForCallback()
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    // Pending callback state is refreshed under the lock before the output ring is
                    // read.
                    callback.refreshPending()
                    var codecIndex = -1
                    if (!(callback.flushCount > 0L || callback.stopped)) {
                        val buffer = callback.outputRing as RingBuffer
                        val index = buffer.head
                        val tail = buffer.tail
                        if (index != tail) {
                            if (index == tail) {
                                throw ArrayIndexOutOfBoundsException()
                            }
                            codecIndex = buffer.slots[index]
                            buffer.head = buffer.mask and (index + 1)
                            if (codecIndex >= 0) {
                                // Same rule as mode 1: a buffer cannot arrive before the first
                                // format.
                                checkNotNull(callback.outputFormat)
                                val bufferInfo =
                                    callback.bufferInfoQueue.remove() as MediaCodec.BufferInfo
                                info.set(
                                    bufferInfo.offset,
                                    bufferInfo.size,
                                    bufferInfo.presentationTimeUs,
                                    bufferInfo.flags
                                )
                            } else if (codecIndex == -2) {
                                callback.outputFormat =
                                    callback.formatQueue.remove() as MediaFormat
                            }
                        }
                    }
                    codecIndex
                }
            }
        }
    }

    /**
     * The delegate is flushed before the codec, so no queued input reaches a flushed codec. The
     * counter is raised under the lock, and the dequeue calls return -1 while it is above zero.
     * The codec must then be started again to resume asynchronous callbacks.
     */
    override fun flush() {
        when (mode) {
            1 -> {
                (delegate as AudioCodecDelegate).flush()
                (target as MediaCodec).flush()
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    callback.flushCount += 1L
                    // The handler exists only after configureAndStart, so a flush before start
                    // fails here.
                    val handler = callback.handler!!
                    handler.post(f_2(callback, 15))
                }
                (target as MediaCodec).start()
            }

            else -> {
                (delegate as VideoCodecDelegate).flush()
                (target as MediaCodec).flush()
                // Same sequence for the mediacodec adapter, posting a TaskDispatcher to the
                // callback's handler thread.
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    callback.flushCount += 1L
                    val handler = callback.handler!!
                    handler.post(TaskDispatcher(callback, 5))
                }
                (target as MediaCodec).start()
            }
        }
    }

    /**
     * Both modes read the buffer straight from the codec for an index obtained from
     * dequeueInputBufferIndex.
     */
    override fun getInputBuffer2(index: Int): ByteBuffer? {
        return when (mode) {
            1 -> (target as MediaCodec).getInputBuffer(index)
            else -> (target as MediaCodec).getInputBuffer(index)
        }
    }

    /**
     * The index must come from dequeueOutputBuffer and must not have been released yet.
     */
    override fun getOutputBuffer2(index: Int): ByteBuffer? {
        return when (mode) {
            1 -> (target as MediaCodec).getOutputBuffer(index)
            else -> (target as MediaCodec).getOutputBuffer(index)
        }
    }

    /**
     * Throws IllegalStateException until dequeueOutputBuffer has consumed the first format change.
     */
    override fun getOutputFormat(): MediaFormat {
        return when (mode) {
            1 -> {
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    callback.outputFormat ?: throw IllegalStateException()
                }
            }

            else -> {
                val callback = queue as CodecCallback
                synchronized(callback.lock) {
                    callback.outputFormat ?: throw IllegalStateException()
                }
            }
        }
    }

    /**
     * Stores the listener under the callback lock so callback-thread reads see it, and returns
     * true in every case.
     */
    override fun setAdListener(adListener: ActivityHolder): Boolean {
        val callback = queue as CodecCallback
        return synchronized(callback.lock) {
            callback.listener = adListener
            true
        }
    }

    /**
     * Wraps the listener in VideoFrameAdapter bound to this adapter, and the codec delivers render
     * events on the given handler.
     */
    override fun setFrameRenderedListener(
        listener: FrameRenderedListener?,
        handler: Handler?,
    ) {
        (target as MediaCodec).setOnFrameRenderedListener(
            VideoFrameAdapter(this, listener, 0),
            handler
        )
    }

    /**
     * Same registration, wrapped in AudioFrameAdapter instead.
     */
    override fun setOnFrameRenderedListener(
        listener: FrameRenderedListener?,
        handler: Handler?,
    ) {
        (target as MediaCodec).setOnFrameRenderedListener(
            AudioFrameAdapter(this, listener, 0),
            handler
        )
    }

    /**
     * Replaces any listener set by setAdListener, since both write the same callback field.
     */
    override fun setListener(eventListener: MultiHandler): Boolean {
        val callback = queue as CodecCallback
        return synchronized(callback.lock) {
            callback.listener = eventListener
            true
        }
    }

    /**
     * Passes the buffer through the video delegate, so it is ordered with its other queued input.
     */
    override fun queueCryptoBuffer(
        index: Int,
        info: CryptoInfo,
        timeUs: Long,
        flags: Int
    ) {
        (delegate as VideoCodecDelegate).queueCryptoBuffer(index, info, timeUs, flags)
    }

    /**
     * The audio delegate's legacy entry point handles encrypted input for mode 1.
     */
    override fun queueCryptoBufferLegacy(
        index: Int,
        info: CryptoInfo,
        timeUs: Long,
        flags: Int
    ) {
        (delegate as AudioCodecDelegate).queueCryptoBufferLegacy(index, info, timeUs, flags)
    }

    /**
     * Input goes through the delegate rather than the codec, keeping it ordered with the
     * delegate's flush and shutdown.
     */
    override fun queueInputBuffer(
        index: Int,
        offset: Int,
        size: Int,
        timeUs: Long
    ) {
        when (mode) {
            1 -> {
                (delegate as AudioCodecDelegate).queueInputBuffer(index, offset, size, timeUs)
            }

            else -> {
                (delegate as VideoCodecDelegate).queueInputBuffer(index, offset, size, timeUs)
            }
        }
    }

    /**
     * Releases the output buffer to be rendered at the given system timestamp in nanoseconds.
     */
    override fun releaseOutput(
        index: Int,
        renderTimestampNs: Long
    ) {
        when (mode) {
            1 -> (target as MediaCodec).releaseOutputBuffer(index, renderTimestampNs)
            else -> (target as MediaCodec).releaseOutputBuffer(index, renderTimestampNs)
        }
    }

    /**
     * Passing false returns the buffer to the codec without rendering it.
     */
    override fun releaseOutputBufferNow(index: Int) {
        when (mode) {
            1 -> (target as MediaCodec).releaseOutputBuffer(index, false)
            else -> (target as MediaCodec).releaseOutputBuffer(index, false)
        }
    }

    /**
     * Runs the callback synchronously while holding the codec callback's lock, after
     * refreshPending, so it sees a consistent snapshot of the queued state.
     */
    override fun runLocked(callback: c2_2) {
        val codecCallback = queue as CodecCallback
        val dispatchRunnable = c2_2(18, this, callback)
        synchronized(codecCallback.lock) {
            codecCallback.refreshPending()
            dispatchRunnable.run()
        }
    }

    /** Compares the old item at [oldIndex] with the new item at [newIndex], both shifted by [state]. */
    fun areItemsCompatible(oldIndex: Int, newIndex: Int): Boolean {
        // Both indices are shifted by the same offset. With offset 2, comparing 0 with 1 reads the
        // old items[2] and the new items[3].
        val oldItems = queue as ObjectVector
        val offset = state
        val oldItem = oldItems.items[oldIndex + offset] as BindingItem?
        val newItem = (delegate as ObjectVector).items[offset + newIndex] as BindingItem?
        return oldItem == newItem || oldItem!!.javaClass == newItem!!.javaClass
    }

    /**
     * Both modes switch the output surface on the codec directly.
     */
    override fun setOutputSurface(surface: Surface) {
        when (mode) {
            1 -> (target as MediaCodec).setOutputSurface(surface)
            else -> (target as MediaCodec).setOutputSurface(surface)
        }
    }

    /**
     * Applied to the codec directly; the mode makes no difference.
     */
    override fun setVideoScalingMode(scalingMode: Int) {
        when (mode) {
            1 -> (target as MediaCodec).setVideoScalingMode(scalingMode)
            else -> (target as MediaCodec).setVideoScalingMode(scalingMode)
        }
    }

    /**
     * Parameters go through the delegate, so they are applied in order with queued input.
     */
    override fun setParameters(bundle: Bundle) {
        when (mode) {
            1 -> (delegate as AudioCodecDelegate).setParameters(bundle)
            else -> (delegate as VideoCodecDelegate).setParameters(bundle)
        }
    }

    /**
     * Goes straight to the codec without any mode check.
     */
    override fun subscribeVendorParameters(vendorParameters: ArrayList<String>) {
        (target as MediaCodec).subscribeToVendorParameters(vendorParameters)
    }

    override fun unsubscribeVendorParameters(vendorParameters: ArrayList<String>) {
        (target as MediaCodec).unsubscribeFromVendorParameters(vendorParameters)
    }

    // Checks whether the value lies inside a "[min,max]" range
    fun isInRange(number: Int, valueToCheck: String): Boolean {
        // Only a bracketed pair of integers is accepted, with both ends inclusive. "[0, 50]"
        // matches 50, "[5]" logs an error, and text without brackets returns false.
        val logger = target as AppLogger
        return try {
            if (valueToCheck.startsWith("[") && valueToCheck.endsWith("]")) {
                val rangeString = valueToCheck.substring(1, valueToCheck.length - 1)
                val parts = Pattern.compile(",").split(rangeString.trim { it <= ' ' })
                if (parts.size != 2) {
                    logger.error("Cannot get range from $rangeString", null)
                    false
                } else {
                    // A part that is not a number throws, and the exception is logged, reported
                    // and turned into false.
                    val min = parts[0].trim { it <= ' ' }.toInt()
                    val max = parts[1].trim { it <= ' ' }.toInt()
                    number in min..max
                }
            } else {
                false
            }
        } catch (e: Exception) {
            logger.error(null, e)
            ExceptionReporter.getInstance().reportException(e)
            false
        }
    }

    // Accepts a plain number or a comparison such as ">= 10"
    fun matchesNumericCondition(number: Int, condition: String): Boolean {
        // A value that parses as an integer is compared for equality. Otherwise an operator
        // followed by digits is required: ">= 10" with 12 passes, while "10-20" or "> -5" returns
        // false.
        return try {
            val targetValue = try {
                condition.toInt()
            } catch (e: NumberFormatException) {
                val matcher = Pattern.compile("^(<=|>=|<|>|=|!=)\\s*(\\d+)$").matcher(condition)
                if (matcher.matches()) {
                    val operator = matcher.group(1)
                    val numberStr = matcher.group(2)
                    if (operator != null && numberStr != null &&
                        !TextUtils.isEmpty(operator) && !TextUtils.isEmpty(numberStr)
                    ) {
                        val limit = numberStr.toInt()
                        return when (operator) {
                            "<" -> number < limit
                            "<=" -> number <= limit
                            ">" -> number > limit
                            ">=" -> number >= limit
                            "!=" -> number != limit
                            "=" -> number == limit
                            else -> false
                        }
                    }
                }
                // Text that is neither a plain integer nor an operator and digits does not match,
                // and this return leaves the whole function.
                return false
            }
            targetValue == number
        } catch (e: Exception) {
            (target as AppLogger).error(null, e)
            ExceptionReporter.getInstance().reportException(e)
            false
        }
    }

    // Matches "/regex/", "/regex/i", "!=text" or plain text (case-insensitive)
    fun matchesValue(regexString: String, value: String?): Boolean {
        val logger = target as AppLogger
        return try {
            if (regexString.startsWith("/")) {
                val valuePattern: Pattern
                if (regexString.endsWith("/")) {
                    val cleanedValue = regexString.substring(1, regexString.length - 1)
                    valuePattern = Pattern.compile(cleanedValue)
                } else if (regexString.endsWith("/i")) {
                    val cleanedValue = regexString.substring(1, regexString.length - 2)
                    valuePattern = Pattern.compile(cleanedValue, Pattern.CASE_INSENSITIVE)
                } else {
                    logger.error("Invalid regex string", null)
                    return false
                }
                // A null value makes the matcher throw, and the catch below turns that into a
                // reported false.
                valuePattern.matcher(value).matches()
            } else if (regexString.startsWith("!=")) {
                !regexString.substring(2).equals(value, ignoreCase = true)
            } else {
                regexString.equals(value, ignoreCase = true)
            }
        } catch (e: Exception) {
            // Bad regex syntax and any other failure are logged, reported and treated as no match.
            logger.error(null, e)
            ExceptionReporter.getInstance().reportException(e)
            false
        }
    }
}
