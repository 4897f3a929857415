/*
 * Groups many unrelated callbacks into one class whose constructor integer, `variant`, picks the
 * branch each method runs. The key methods turn CMAC and HMAC keys and parameter sets into
 * protobuf records tagged with Tink type URLs, and parse them back; each serialize method pairs
 * with the parse method of the same key type. The other methods read a track group from a Bundle,
 * filter frame identifiers, turn on crash and error reporting or monitoring, pass audio sink
 * events to a renderer's handler, and apply colour transfer curves. The class keeps no state
 * besides `variant`. Calls read and write shared singletons such as `CrashHandler.instance` and
 * `MonitorManager.started`.
 */
package app.colorspace

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import assembly.KeyAssembly
import audio.AdConfig2
import audio.AudioRenderer
import audio.DispatchTask
import audio.OrderComparator
import audio.ReleaseEvent
import audio.StreamHandler
import audio.TrackConfig
import bundling.BundleLists
import callbacks.ValueCallback
import com.facebook.f0_2
import com.facebook.internal.h0_2
import com.facebook.internal.j0_2
import com.facebook.y_2
import com.facebook.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.v_2
import construct.KeyConstruct
import crash.CrashHandler
import errors.ErrorReport
import immutable.ArraySeq
import immutable.ImmutableSeq
import immutable.ImmutableSeqs
import immutable.SeqMarker
import keymaterial.KeyMaterial
import keyproto.CmacKeyFormatProto
import keyproto.CmacKeyProto
import keyproto.CmacParamsProto
import keyproto.HashTypeProto
import keyproto.HmacKeyFormatProto
import keyproto.HmacKeyProto
import keyproto.HmacParamsProto
import keyproto.KeyMaterialProto
import keyproto.OutputPrefixProto
import keyproto.PlaceholderStore
import keys.AbstractKey
import keyserial.CleanupScope
import keyserial.ConversionCallback
import keyserial.MeasureState
import keyserial.MediaRendererFactory
import keyserial.ParsingCallback
import keyserial.ProtoKeyRecord
import keyserial.SerializationCallback
import lifecycle.Releasable
import listeners.SinkListener
import mac.CmacKey
import mac.CmacParameters
import mac.HashAlgorithm
import mac.HmacKeyData
import mac.HmacParameterSet
import mac.TagVariant
import macbuilder.HmacParametersBuilder
import macproto.CmacVariants
import macproto.HmacEnums
import media.BundleReader
import media.BundleValue
import media.MediaFormat
import metadata.FramePredicate
import monitor.MonitorManager
import monitor.MonitorTracker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import params.KeyParameters
import render.RendererBase
import reports.ReportStore
import secret.SecretData
import shield.CrashShield
import source.BodyHolder
import source.TrackGroupData
import startup.StartupHooks
import support.Requests
import util.ListenerEvent
import util.MediaUtil
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each interface method branches on `variant`, which cannot change after construction. A given
 * instance is therefore useful only for the callbacks whose branch matches its number. Any number
 * with no explicit case falls to the `else` branch of every method. For example, an instance built
 * with 15 serializes CMAC keys, but its `parseKey` runs the HMAC branch.
 */
class VariantDispatcher(val variant: Int) :
    PreloadCache,
    ListenerEvent,
    FramePredicate,
    CleanupScope,
    SerializationCallback,
    ParsingCallback,
    ConversionCallback,
    com.vungle.ads.internal.util.m_2,
    ValueCallback,
    Releasable,
    com.facebook.internal.n,
    BundleReader {

    /**
     * Builds the object stream by delegating to `com.vungle.ads.internal.util.n.a`. This method
     * does not look at `variant`.
     */
    @Throws(IOException::class)
    override fun a(stream: InputStream): ObjectInputStream {
        return com.vungle.ads.internal.util.n.a(stream)
    }

    /**
     * Variant 15 expects an `CmacKey`, and every other variant expects an `HmacKeyData`. A key of
     * the wrong class fails the cast with `ClassCastException`, not `GeneralSecurityException`.
     * Both branches build a params message, then a key message holding the params and the raw key
     * bytes. They serialize that message and wrap it with its type URL, SYMMETRIC material type,
     * output prefix and id requirement.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeKey(keyParam: AbstractKey): ProtoKeyRecord {
        when (variant) {
            15 -> {
                val key = keyParam as CmacKey
                val builder = CmacKeyProto.newBuilder()
                val parameters = key.parameters
                val builder1 = CmacParamsProto.newBuilder()
                // Despite its name, `keyId` holds the tag size in bytes, which is written into the
                // params message.
                val keyId = parameters.tagSizeBytes
                builder1.f()
                // Every write to `builder.c` in this file comes right after a call to
                // `builder.f()` on the same builder. Keep that pairing when adding fields.
                CmacParamsProto.setTagSize(builder1.c as CmacParamsProto, keyId)
                val params = builder1.a() as CmacParamsProto
                builder.f()
                CmacKeyProto.setParams(builder.c as CmacKeyProto, params)
                // Takes the secret bytes out of the key so they can be put into the `keyValue`
                // field. The whole array is passed as offset 0 through `bs.size`.
                val bs = (key.keyBytes.value as SecretData).toByteArray()
                val keyValue = com.google.crypto.tink.shaded.protobuf.j_2.g(0, bs.size, bs)
                builder.f()
                CmacKeyProto.setKeyValue(builder.c as CmacKeyProto, keyValue)
                // These are the serialized bytes of the complete key message, params included.
                // They become the record's value, which `parseKey` later reads back.
                val serialized = (builder.a() as CmacKeyProto).e()
                // Maps the key's tag variant to the protobuf output prefix type. `parseKey` uses
                // `CmacVariants.fromProto` to undo this mapping.
                val outputPrefix = CmacVariants.toProto(key.parameters.variant)
                val idRequirement = key.idRequirement
                // The type URL written here must be the same string `parseKey` compares against,
                // or records this method produces will be rejected there.
                return ProtoKeyRecord.create(
                    "type.googleapis.com/google.crypto.tink.AesCmacKey",
                    serialized, KeyMaterialProto.SYMMETRIC, outputPrefix, idRequirement
                )
            }
            else -> {
                // The HMAC branch follows the same steps as the CMAC branch, and also stores the
                // hash type in the params message.
                val key = keyParam as HmacKeyData
                val builder = HmacKeyProto.newBuilder()
                val parameters = key.parameters
                val builder1 = HmacParamsProto.newBuilder()
                val keyId = parameters.tagSizeBytes
                builder1.f()
                HmacParamsProto.setTagSize(builder1.c as HmacParamsProto, keyId)
                // Converts the key's hash algorithm through the `HmacEnums.hashes` table.
                // `parseKey` and `parseParameters` reverse it with `fromProto`.
                val hashType = HmacEnums.hashes.toProto(parameters.hashType) as HashTypeProto
                builder1.f()
                HmacParamsProto.setHash(builder1.c as HmacParamsProto, hashType)
                val params = builder1.a() as HmacParamsProto
                builder.f()
                HmacKeyProto.setParams(builder.c as HmacKeyProto, params)
                val bs = (key.keyBytes.value as SecretData).toByteArray()
                val keyValue = com.google.crypto.tink.shaded.protobuf.j_2.g(0, bs.size, bs)
                builder.f()
                HmacKeyProto.setKeyValue(builder.c as HmacKeyProto, keyValue)
                val serialized = (builder.a() as HmacKeyProto).e()
                // Unlike the CMAC branch, the result of the `HmacEnums.variants` mapping needs an
                // explicit cast to `OutputPrefixProto`.
                val outputPrefix = HmacEnums.variants.toProto(key.parameters.variant) as OutputPrefixProto
                val idRequirement = key.idRequirement
                return ProtoKeyRecord.create(
                    "type.googleapis.com/google.crypto.tink.HmacKey",
                    serialized, KeyMaterialProto.SYMMETRIC, outputPrefix, idRequirement
                )
            }
        }
    }

    /**
     * Rebuilds a `TrackGroupData` from the id string and the list of formats stored under
     * `TrackGroupData.KEY_FORMATS`. If the id key is absent, `getString` returns the default
     * supplied here.
     */
    override fun readMessageBundle(bundle: Bundle): BundleValue {
        val parcelableArrayList: ArrayList<*>? =
            bundle.getParcelableArrayList(TrackGroupData.KEY_FORMATS)
        // If the bundle has no format list, the result is an empty sequence, so the track group
        // gets a zero-length format array instead of null. Otherwise each parcelable is converted
        // through `MediaFormat.CREATOR`.
        val taggedFriends: ImmutableSeq = if (parcelableArrayList == null) {
            val marker: SeqMarker = ImmutableSeqs.marker
            ArraySeq.EMPTY
        } else {
            BundleLists.fromBundleList(MediaFormat.CREATOR, parcelableArrayList)
        }
        // `toArray` with a zero-length array returns a new array sized to the sequence. Two stored
        // formats, for example, give a two-element array.
        return TrackGroupData(
            bundle.getString(TrackGroupData.KEY_ID, ""),
            taggedFriends.toArray(arrayOfNulls<MediaFormat>(0)) as Array<MediaFormat>
        )
    }

    /**
     * Throws `ClassCastException` if `body` is not a `BodyHolder`, and `NullPointerException` if
     * its `body` field is null. It returns nothing otherwise.
     */
    fun requireNonNullBody(body: Any?) {
        Objects.requireNonNull((body as BodyHolder).body)
    }

    /**
     * Variant 12 rejects every frame. For all other variants, `i1`, `i2` and `i3` must match one
     * of two fixed code triples. Then either `i4` must equal that triple's fourth code, or `i`
     * must be 2. Example: `i = 2` with the first triple passes for any `i4`. `i = 3` with the
     * first triple passes only when `i4` is 77.
     */
    override fun evaluate(i: Int, i1: Int, i2: Int, i3: Int, i4: Int): Boolean {
        return when (variant) {
            12 -> false
            // Accepts COMM and MLLT frames
            else -> (i1 == 67 && i2 == 79 && i3 == 77 && (i4 == 77 || i == 2)) ||
                (i1 == 77 && i2 == 76 && i3 == 76 && (i4 == 84 || i == 2))
        }
    }

    /**
     * This is the parameter-only counterpart of `serializeKey`. Variant 13 handles
     * `CmacParameters` and every other variant handles `HmacParameterSet`. The output is a
     * template holding the type URL, a serialized key-format message (params plus key size) and
     * the output prefix type. `parseParameters` reads that same template back.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(parameters: KeyParameters): MediaRendererFactory {
        when (variant) {
            13 -> {
                val cmacParameters = parameters as CmacParameters
                // Each template field is set directly through the `PlaceholderStore` builder's
                // setters. The nested params and format messages, by contrast, go through the
                // `f()`-then-write pattern.
                val builder = PlaceholderStore.newBuilder()
                builder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey")
                val formatBuilder = CmacKeyFormatProto.newBuilder()
                val builder1 = CmacParamsProto.newBuilder()
                val keyId = cmacParameters.tagSizeBytes
                builder1.f()
                CmacParamsProto.setTagSize(builder1.c as CmacParamsProto, keyId)
                val params = builder1.a() as CmacParamsProto
                formatBuilder.f()
                CmacKeyFormatProto.setParams(formatBuilder.c as CmacKeyFormatProto, params)
                val keySize = cmacParameters.keySizeBytes
                formatBuilder.f()
                CmacKeyFormatProto.setKeySize(formatBuilder.c as CmacKeyFormatProto, keySize)
                // The template's value is the whole serialized format message. `parseParameters`
                // decodes it with `CmacKeyFormatProto.parseFrom`.
                builder.setValue((formatBuilder.a() as CmacKeyFormatProto).e())
                builder.setOutputPrefixType(CmacVariants.toProto(cmacParameters.variant))
                // Wraps the finished template. `parseParameters` reads it back from the wrapper's
                // `template` field.
                return MediaRendererFactory.create(builder.a() as PlaceholderStore)
            }
            else -> {
                val hmacParameters = parameters as HmacParameterSet
                val builder = PlaceholderStore.newBuilder()
                builder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey")
                val formatBuilder = HmacKeyFormatProto.newBuilder()
                val builder1 = HmacParamsProto.newBuilder()
                val keyId = hmacParameters.tagSizeBytes
                builder1.f()
                HmacParamsProto.setTagSize(builder1.c as HmacParamsProto, keyId)
                val hashType = HmacEnums.hashes.toProto(hmacParameters.hashType) as HashTypeProto
                builder1.f()
                HmacParamsProto.setHash(builder1.c as HmacParamsProto, hashType)
                val params = builder1.a() as HmacParamsProto
                formatBuilder.f()
                HmacKeyFormatProto.setParams(formatBuilder.c as HmacKeyFormatProto, params)
                val keySize = hmacParameters.keySizeBytes
                formatBuilder.f()
                HmacKeyFormatProto.setKeySize(formatBuilder.c as HmacKeyFormatProto, keySize)
                builder.setValue((formatBuilder.a() as HmacKeyFormatProto).e())
                builder.setOutputPrefixType(HmacEnums.variants.toProto(hmacParameters.variant) as OutputPrefixProto)
                return MediaRendererFactory.create(builder.a() as PlaceholderStore)
            }
        }
    }

    /**
     * Every branch returns at once when `enabled` is false, so a false call never undoes an
     * earlier enable. Variant 25 installs the crash handler and uploads stored crash-shield
     * reports. Variant 26 uploads stored error reports. Every other variant starts monitoring, at
     * most once per process.
     */
    override fun g(enabled: Boolean) {
        when (variant) {
            25 -> {
                if (!enabled) return
                // Under `CrashHandler.lock`, only the first caller installs a handler. It chains
                // the default handler that was in place before, and later calls just log a
                // warning. `StartupHooks.run()` is called on every enabled call for which
                // `f0_2.c()` is true, including repeat calls.
                synchronized(CrashHandler.lock) {
                    val sdk = com.facebook.p_2.a
                    if (f0_2.c()) {
                        StartupHooks.run()
                    }
                    if (CrashHandler.instance != null) {
                        Log.w("mf.a", "Already enabled!")
                    } else {
                        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                        CrashHandler.instance = CrashHandler(defaultHandler)
                        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                    }
                }
                // The upload step and setting `CrashShield.enabled` both run only when this check
                // on `com.facebook.internal.p_2.CrashShield` returns true.
                val fensaTixEnabled = com.facebook.internal.r_2.b(
                    com.facebook.internal.p_2.CrashShield
                )
                if (fensaTixEnabled) {
                    v_2.a = true
                    if (f0_2.c() && !j0_2.v()) {
                        val file = ReportStore.reportDir()
                        // Both a missing report directory and a failed `listFiles` become an empty
                        // array. In either case the loop below sends nothing.
                        val listFiles: Array<File> = if (file == null) arrayOf()
                        else file.listFiles(h0_2(5)) ?: arrayOf()
                        val arrayList = ArrayList<com.facebook.x_2>()
                        for (file2 in listFiles) {
                            val data = p1_2.v(file2)
                            // Files whose parsed data is not valid are skipped. For a valid file,
                            // a `JSONException` while building the body drops just that file and
                            // the loop continues.
                            if (data.isValid()) {
                                val jSONObject = JSONObject()
                                try {
                                    jSONObject.put("crash_shield", data.toString())
                                    // The upload URL is the base returned by
                                    // `com.facebook.p_2.b()` with `/instruments` appended. Each
                                    // valid file becomes its own POST request in one shared batch.
                                    val url = String.format("%s/instruments", com.facebook.p_2.b())
                                    arrayList.add(
                                        Requests.newPostRequest(
                                            null,
                                            url,
                                            jSONObject,
                                            com.facebook.b_2(data, 1)
                                        )
                                    )
                                } catch (unused: JSONException) {
                                }
                            }
                        }
                        // The batch is built and run only when at least one request was created,
                        // so an empty directory sends no network call.
                        if (!arrayList.isEmpty()) {
                            val batch = z_2(arrayList)
                            com.facebook.internal.g_2.m(batch)
                            y_2(batch).executeOnExecutor(com.facebook.p_2.c())
                        }
                    }
                    // This flag is set whenever the check above passed, whether or not any file
                    // was uploaded.
                    CrashShield.enabled = true
                }
                com.facebook.internal.r_2.b(com.facebook.internal.p_2.ThreadCheck)
            }
            26 -> {
                // This branch has no lock and no started flag. Each enabled call scans and sends
                // the report directory again.
                if (!enabled) return
                val sdk = com.facebook.p_2.a
                if (f0_2.c() && !j0_2.v()) {
                    val file = ReportStore.reportDir()
                    val listFiles: Array<File> = if (file == null) arrayOf()
                    else file.listFiles(h0_2(8)) ?: arrayOf()
                    val arrayList = ArrayList<ErrorReport>()
                    for (file2 in listFiles) {
                        val report = ErrorReport()
                        val name = file2.name
                        report.filename = name
                        // A report is kept only if it has an error message and a non-null
                        // timestamp. `optLong` turns a missing timestamp into 0 when the JSON was
                        // read, but a missing `error_message` gives null and drops the file.
                        val json = ReportStore.readReport(name)
                        if (json != null) {
                            report.timestamp = json.optLong("timestamp", 0L)
                            report.errorMessage = json.optString("error_message", null)
                        }
                        if (report.errorMessage != null && report.timestamp != null) {
                            arrayList.add(report)
                        }
                    }
                    // The list is sorted before it is truncated, so the comparator decides which
                    // reports survive the cap.
                    arrayList.sortWith(OrderComparator(19))
                    val jSONArray = JSONArray()
                    // At most the first 1000 sorted reports are sent. With 1500 valid files, for
                    // example, indices 0 to 999 go into the array and the rest are dropped. The
                    // full list, including the extra reports, is still passed to the completion
                    // callback.
                    for (index in 0 until Math.min(arrayList.size, 1000)) {
                        jSONArray.put(arrayList[index])
                    }
                    ReportStore.sendReports("error_reports", jSONArray, com.facebook.b_2(arrayList, 2))
                }
            }
            else -> {
                if (!enabled) return
                val startedFlag: AtomicBoolean = MonitorManager.started
                val managerClass = MonitorManager::class.java
                // Locking on the class object and then calling `getAndSet(true)` means only the
                // first enabled call gets past the `return`. The flag is set before
                // `startMonitoring` runs. So if startup throws, later calls still do not retry.
                synchronized(managerClass) {
                    if (!CrashShield.isObjectCrashing(managerClass)) {
                        try {
                            if (MonitorManager.started.getAndSet(true)) {
                                return
                            }
                            val sdk = com.facebook.p_2.a
                            if (f0_2.c()) {
                                MonitorManager.startMonitoring()
                            }
                            val trackerState = MonitorTracker.state
                            if (!CrashShield.isObjectCrashing(MonitorTracker::class.java)) {
                                try {
                                    // Schedules the tracker task to run right away, and then again
                                    // 500 ms after each run finishes. This is a fixed delay, so
                                    // slow runs push later ones back.
                                    MonitorTracker.executor.scheduleWithFixedDelay(
                                        MonitorTracker.task, 0L, 500L, TimeUnit.MILLISECONDS
                                    )
                                } catch (th: Throwable) {
                                    CrashShield.handleThrowable(MonitorTracker::class.java, th)
                                }
                            }
                        } catch (th2: Throwable) {
                            // Any throwable from startup or scheduling is handed to `CrashShield`
                            // under the manager class instead of reaching the caller. The tracker
                            // has its own handler for scheduling failures.
                            CrashShield.handleThrowable(managerClass, th2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses `serializeParameters`. Variant 14 reads CMAC templates and every other variant
     * reads HMAC templates. A type URL that does not match throws `IllegalArgumentException`
     * before any parsing. Protobuf parse errors become `GeneralSecurityException`, with the
     * original error as the cause.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseParameters(q0: MediaRendererFactory): KeyParameters {
        when (variant) {
            14 -> {
                val template = q0.template as PlaceholderStore
                if (template.getTypeUrl() != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesCmacProtoSerialization.parseParameters: " +
                            template.getTypeUrl()
                    )
                }
                val format: CmacKeyFormatProto
                try {
                    // The value bytes must be a serialized CMAC key-format message. That is the
                    // layout `serializeParameters` writes for variant 13.
                    format = CmacKeyFormatProto.parseFrom(
                        template.getValue(),
                        com.google.crypto.tink.shaded.protobuf.r_2.a()
                    )
                } catch (e: com.google.crypto.tink.shaded.protobuf.f0_2) {
                    throw GeneralSecurityException("Parsing AesCmacParameters failed: ", e)
                }
                val parametersBuilder = CmacParameters.builder()
                parametersBuilder.U(format.getKeySize())
                parametersBuilder.V(format.getParams().getTagSize())
                // Key size, tag size and variant are copied from the template. The builder's `x()`
                // produces the final parameters, so any validation it performs happens there.
                parametersBuilder.e = CmacVariants.fromProto(template.getOutputPrefixType())
                return parametersBuilder.x()
            }
            else -> {
                val template = q0.template as PlaceholderStore
                if (template.getTypeUrl() != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to HmacProtoSerialization.parseParameters: " +
                            template.getTypeUrl()
                    )
                }
                val format: HmacKeyFormatProto
                try {
                    format = HmacKeyFormatProto.parseFrom(
                        template.getValue(),
                        com.google.crypto.tink.shaded.protobuf.r_2.a()
                    )
                } catch (e: com.google.crypto.tink.shaded.protobuf.f0_2) {
                    throw GeneralSecurityException("Parsing HmacParameters failed: ", e)
                }
                // HMAC formats with any version other than 0 are rejected after a successful
                // parse. A version-1 format, for example, fails with its number in the message.
                if (format.getVersion() != 0) {
                    throw GeneralSecurityException(
                        "Parsing HmacParameters failed: unknown Version " + format.getVersion()
                    )
                }
                val parametersBuilder = HmacParameterSet.builder()
                parametersBuilder.keySizeBytes = format.getKeySize()
                parametersBuilder.tagSizeBytes = format.getParams().getTagSize()
                // Both the hash type and the tag variant go through the `HmacEnums` tables in the
                // reverse direction from serialization.
                parametersBuilder.hashType = HmacEnums.hashes.fromProto(format.getParams().getHash()) as HashAlgorithm
                parametersBuilder.variant = HmacEnums.variants.fromProto(template.getOutputPrefixType()) as TagVariant
                return parametersBuilder.build()
            }
        }
    }

    /**
     * Variants 7 to 10 take a `StreamHandler` and act only on the output that handler belongs to.
     * Every other variant takes an `AdConfig2`. Variants 7, 9 and 10 ignore events from any
     * handler that is no longer the output's `activeHandler`, so callbacks from replaced handlers
     * have no effect.
     */
    override fun invoke(o1: Any?) {
        when (variant) {
            7 -> {
                val handler = o1 as StreamHandler
                val output = handler.output
                // Reports the buffer size, its length in milliseconds and the time since the last
                // feed to the renderer's event dispatcher.
                if (handler == output.activeHandler && output.listener != null) {
                    val config = output.outputConfig
                    val frameSize = config.b
                    val durationUs: Long
                    // Frames equal the buffer size divided by the frame size, using integer
                    // division. For example, a 17641-byte buffer with 4-byte frames gives 4410
                    // frames, which are converted to microseconds at the track's sample rate.
                    if (frameSize != -1) {
                        val frames = ((config.e as TrackConfig).bufferSize / frameSize).toLong()
                        durationUs = MediaUtil.sampleCountToDurationUs(
                            output.trackHolder.audioTrack.sampleRate,
                            frames
                        )
                    } else {
                        // When the frame size is unknown (-1), the duration takes this fixed
                        // constant instead of being computed, and `usToMs` converts whatever value
                        // results.
                        durationUs = -9223372036854775807L
                    }
                    // Milliseconds since the output last received data, measured on the
                    // elapsed-realtime clock.
                    val elapsedRealtime = SystemClock.elapsedRealtime() - output.lastFeedElapsedRealtimeMs
                    val listener: SinkListener = output.listener
                    val bufferSize = (output.outputConfig.e as TrackConfig).bufferSize
                    val bufferSizeMs = MediaUtil.usToMs(durationUs)
                    val dispatcher = (listener.renderer as AudioRenderer).eventDispatcher
                    val dispatchHandler = dispatcher.handler as Handler?
                    if (dispatchHandler != null) {
                        // The event is posted to the dispatcher's handler instead of being called
                        // directly. If the dispatcher has no handler, the event is dropped without
                        // an error.
                        dispatchHandler.post(DispatchTask(dispatcher, bufferSize, bufferSizeMs, elapsedRealtime))
                    }
                }
            }
            8 -> {
                val handler = o1 as StreamHandler
                // The pending-release counter is decremented before the listener check, so it
                // drops even when no listener is attached.
                audio.AudioOutput.pendingReleases.getAndDecrement()
                val listener = handler.output.listener
                if (listener != null) {
                    val streamId = handler.stream.id
                    val releaseEvent = ReleaseEvent()
                    val dispatcher = (listener.renderer as AudioRenderer).eventDispatcher
                    val dispatchHandler = dispatcher.handler as Handler?
                    if (dispatchHandler != null) {
                        // Posts a `ReleaseEvent` with code 3 to the dispatcher's handler, on the
                        // same no-handler-means-drop rule as variant 7.
                        dispatchHandler.post(DispatchTask(dispatcher, releaseEvent, 3))
                    }
                }
            }
            9 -> {
                val handler = o1 as StreamHandler
                val output = handler.output
                // The wakeup goes to the renderer only for the active handler, only with a
                // listener present, and only while the output is playing. `wakeupListener` may be
                // null, in which case nothing happens.
                if (handler == output.activeHandler) {
                    val listener = output.listener
                    if (listener != null && output.playing) {
                        (listener.renderer as AudioRenderer).wakeupListener?.onWakeup()
                    }
                }
            }
            10 -> {
                val handler = o1 as StreamHandler
                val output = handler.output
                // `drained` is set only after a drain was requested on the active handler, so
                // early or stale callbacks cannot mark the output drained.
                if (handler == output.activeHandler && output.drainRequested) {
                    output.drained = true
                }
            }
            else -> {
                // The renderer's listener is read while holding `renderer.lock`. A null listener
                // at that point ends the call.
                val listener = (o1 as AdConfig2).output.listener
                if (listener != null) {
                    val renderer: RendererBase = listener.renderer as AudioRenderer
                    val capabilitiesListener: androidx.media3.exoplayer.trackselection.p_2? =
                        synchronized(renderer.lock) {
                            renderer.listener
                        }
                    if (capabilitiesListener != null) {
                        // Inside the listener's own lock, `requireNonNull` throws if the
                        // listener's `f` is null and otherwise has no effect.
                        val lock = capabilitiesListener.c
                        synchronized(lock) {
                            Objects.requireNonNull(capabilitiesListener.f)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses `serializeKey`. Variant 16 reads CMAC records and every other variant reads HMAC
     * records. The type URL check sits outside the `try`, so a mismatch escapes as
     * `IllegalArgumentException`. A non-zero version escapes as the `GeneralSecurityException`
     * thrown here. Protobuf errors and `IllegalArgumentException` from the builders become
     * `GeneralSecurityException` without a cause.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: MeasureState): AbstractKey {
        val record = serialization as ProtoKeyRecord
        when (variant) {
            16 -> {
                if (record.typeUrl != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesCmacProtoSerialization.parseKey"
                    )
                }
                // Parameters are rebuilt from the key message itself. Only the output prefix comes
                // from the record, so `serializeKey`'s params and the record prefix must both
                // survive the round trip.
                try {
                    val keyProto = CmacKeyProto.parseFrom(
                        record.value,
                        com.google.crypto.tink.shaded.protobuf.r_2.a()
                    )
                    if (keyProto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val parametersBuilder = CmacParameters.builder()
                    // The key size is taken from the stored key bytes, not from a separate field.
                    // A 32-byte `keyValue`, for example, yields a key size of 32.
                    parametersBuilder.U(keyProto.getKeyValue().size())
                    parametersBuilder.V(keyProto.getParams().getTagSize())
                    parametersBuilder.e = CmacVariants.fromProto(record.outputPrefix)
                    val parameters = parametersBuilder.x()
                    // The fields are cleared, then parameters are set before the key material and
                    // id requirement, and `build()` runs last. `build()` receives the record's id
                    // requirement exactly as stored.
                    val assembly = KeyAssembly(19, false)
                    assembly.keyMaterial = null
                    assembly.idRequirement = null
                    assembly.parameters = parameters
                    // The raw bytes are copied into `SecretData` before the key is assembled, so
                    // the key holds its own `SecretData` instance.
                    val bs = keyProto.getKeyValue().m()
                    assembly.keyMaterial = KeyMaterial(SecretData.copyOf(bs))
                    assembly.idRequirement = record.idRequirement
                    return assembly.build()
                } catch (e: com.google.crypto.tink.shaded.protobuf.f0_2) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }
            else -> {
                if (record.typeUrl != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to HmacProtoSerialization.parseKey"
                    )
                }
                try {
                    val keyProto = HmacKeyProto.parseFrom(
                        record.value,
                        com.google.crypto.tink.shaded.protobuf.r_2.a()
                    )
                    if (keyProto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val parametersBuilder = HmacParameterSet.builder()
                    // As in the CMAC branch, the HMAC key size comes from the stored key length,
                    // while tag size and hash come from the nested params message.
                    parametersBuilder.keySizeBytes = keyProto.getKeyValue().size()
                    parametersBuilder.tagSizeBytes = keyProto.getParams().getTagSize()
                    parametersBuilder.hashType = HmacEnums.hashes.fromProto(keyProto.getParams().getHash()) as HashAlgorithm
                    parametersBuilder.variant = HmacEnums.variants.fromProto(record.outputPrefix) as TagVariant
                    val parameters = parametersBuilder.build()
                    // This branch uses `KeyConstruct` instead of `KeyAssembly`, but fills it in
                    // the same order: parameters, then key material, then id requirement.
                    val construct = KeyConstruct(18)
                    construct.keyMaterial = null
                    construct.idRequirement = null
                    construct.parameters = parameters
                    val bs = keyProto.getKeyValue().m()
                    construct.keyMaterial = KeyMaterial(SecretData.copyOf(bs))
                    construct.idRequirement = record.idRequirement
                    return construct.build()
                } catch (e: com.google.crypto.tink.shaded.protobuf.f0_2) {
                    // Error messages name only the key type. The underlying protobuf or argument
                    // error is not attached as a cause.
                    throw GeneralSecurityException("Parsing HmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                }
            }
        }
    }

    /**
     * Does nothing; releasing this object frees nothing.
     */
    override fun release() {
    }

    /**
     * Applies a transfer curve chosen by `variant`. Variants 0 and 1 are computed here and are
     * exact inverses of each other. Variants 2 to 5 delegate to `TransferCurves`. Any other
     * variant returns the input unchanged.
     */
    override fun gammaCorrect(value: Double): Double {
        return when (variant) {
            // This is the sRGB encoding direction. Magnitudes at or above the threshold follow a
            // power curve with exponent 1/2.4. Smaller magnitudes are divided by 0.0773993…, which
            // scales them by 12.92. Example: 0.214 encodes to about 0.5.
            0 -> {
                // The curve works on the absolute value, and `copySign` then restores the sign.
                // Negative inputs therefore mirror the positive curve: -0.214 gives about -0.5.
                val magnitude = Math.abs(value)
                Math.copySign(
                    if (magnitude >= 0.0031308049535603718) {
                        (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    } else {
                        magnitude / 0.07739938080495357
                    },
                    value,
                )
            }
            // This is the decoding direction, the inverse of variant 0. For example, 0.5 becomes
            // (0.94787 × 0.5 + 0.05213)^2.4 ≈ 0.214. Below 0.04045 the curve is linear, so 0.02
            // becomes about 0.00155.
            1 -> {
                val magnitude = Math.abs(value)
                Math.copySign(
                    if (magnitude >= 0.04045) {
                        Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    } else {
                        magnitude * 0.07739938080495357
                    },
                    value,
                )
            }
            // Variants 2 and 3 encode and decode with `firstCurve`. Variants 4 and 5 do the same
            // with `secondCurve`. Each result is converted to `Double`.
            2 -> TransferCurves.encodeWithFirst(TransferCurves.firstCurve, value).toDouble()
            3 -> TransferCurves.decodeWithFirst(TransferCurves.firstCurve, value).toDouble()
            4 -> TransferCurves.encodeWithSecond(TransferCurves.secondCurve, value).toDouble()
            5 -> TransferCurves.decodeWithSecond(TransferCurves.secondCurve, value).toDouble()
            else -> value
        }
    }
}
