/*
 * Routes several unrelated callbacks to whatever object is stored in delegate, casting it to the
 * type each method needs: an Mp4Sample for MP4-embedded WebVTT parsing, a TextJoiner for key=value
 * joining, a DashStreamSource for manifest load events, a HolderKey for animation values, an
 * AdPreloader for ad results and a JSONObject for puts. A method only works when delegate
 * currently holds its matching type; otherwise the cast throws ClassCastException. A manifest load
 * is reported through onLoadStarted, then ends in onLoadCompleted, onLoadError or onLoadCanceled.
 * onLoadCompleted either rejects the manifest or installs it, then resolves the clock offset or
 * processes it.
 */
package app.ads.preload

import admob.adapter.AdNetworkNames
import admob.adapter.AdmobUtils
import ads.DramaFeedFragment
import ads.LoadAdError
import ads.PreloadableAd
import ads4.MeasurementValue
import android.os.SystemClock
import android.view.View
import animspec.AnimEventType
import animspec.AnimPosition
import animspec.HolderKey
import animspec.SlideDirection
import animspec.TransitionSpec
import common.ListUtils
import cue.SubtitleCue
import cue.SubtitleCueBuilder
import cueinfo.CueInfoBuilder
import dash.DashStreamSource
import dash.Iso8601Parser
import dashmanifest.StreamManifest
import datasource.DataReadException
import datasource.ServiceHost
import io.ktor.utils.io.s0_2
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Collections
import joiner.TextJoiner
import kotlin.math.max
import loading.CompanionAdRenderer
import loading.LoadRunner
import loading.Loadable
import loading.LoaderCallback
import loading.UnexpectedLoadException
import mediautil.IntervalUtil
import mediautil.Mp4Sample
import mediautil.OutputConsumer
import mediautil.Preconditions2
import org.json.JSONException
import org.json.JSONObject
import parser.ContentParseException
import playback.media.VastRenderConfig
import retry.RetryDecision
import subtitle.CacheCleaner
import subtitle.SubtitleParser
import subtitle.TimedCues
import viewanim.AnimValues
import viewanim.AnimValuesProvider
import webvtt.VttCueParser

/**
 * delegate is untyped and mutable, so the caller must store the right object before invoking a
 * method that depends on it.
 */
class DelegatingHandler(
    @JvmField var delegate: Any? = null,
) : AnimValuesProvider, SubtitleParser, LoaderCallback {
    /**
     * Each top-level box starts with a 4-byte size that includes the 8-byte header, followed by a
     * 4-byte type. Every cue box yields exactly one cue and all other boxes are skipped. All cues
     * go out in one TimedCues whose two time fields both carry the same sentinel value.
     */
    override fun parseWebvtt(
        bytes: ByteArray?,
        offset: Int,
        length: Int,
        inputBuffer: CacheCleaner?,
        output: OutputConsumer?,
    ) {
        val sampleData = delegate as Mp4Sample
        // The limit is set to offset + length so bytesLeft counts only this sample; for example
        // offset 10 and length 30 give limit 40, position 10 and 30 bytes left.
        sampleData.reset(bytes, offset + length)
        sampleData.setPosition(offset)
        val cuesAfterThisTime: MutableList<SubtitleCue?> = ArrayList()
        while (sampleData.bytesLeft() > 0) {
            // Fewer than 8 remaining bytes fails here instead of reading a header past the limit.
            Preconditions2.checkArgument(
                sampleData.bytesLeft() >= 8,
                "Incomplete Mp4Webvtt Top Level box header found."
            )
            val boxSize = sampleData.readInt()
            val boxType = sampleData.readInt()
            // 'vttc' cue box
            if (boxType == 1987343459) {
                // Counts the child bytes still unread inside this cue box; boxSize 40 leaves 32
                // bytes of children.
                var payloadLength = boxSize - 8
                var cueText: CharSequence? = null
                var cueBuilder: SubtitleCueBuilder? = null
                while (payloadLength > 0) {
                    Preconditions2.checkArgument(
                        payloadLength >= 8,
                        "Incomplete vtt cue box header found."
                    )
                    val cueAtomSize = sampleData.readInt()
                    val cueAtomType = sampleData.readInt()
                    payloadLength -= 8
                    val cuePayloadLength: Int = cueAtomSize - 8
                    // The child payload is decoded as UTF-8 straight from the backing array at the
                    // current position, before the reader moves past it.
                    val cueTextString = String(
                        sampleData.data, sampleData.position, cuePayloadLength, StandardCharsets.UTF_8
                    )
                    // The reader advances for every child type, known or not, so it stays aligned
                    // on the next child header.
                    sampleData.skipBytes(cuePayloadLength)
                    payloadLength -= cuePayloadLength
                    // 'sttg' settings box
                    if (cueAtomType == 1937011815) {
                        val cueInfoBuilder = CueInfoBuilder()
                        VttCueParser.parseCueSettings(cueTextString, cueInfoBuilder)
                        // If a cue box holds several settings children, each replaces the previous
                        // builder, so only the last one takes effect.
                        cueBuilder = cueInfoBuilder.toCueBuilder()
                    // 'payl' payload box
                    } else if (cueAtomType == 1885436268) {
                        cueText = VttCueParser.parseCueText(
                            null, cueTextString.trim { it <= ' ' }, Collections.emptyList()
                        )
                    }
                }
                // A cue box without a payload child still produces a cue, with empty text.
                if (cueText == null) {
                    cueText = ""
                }
                var cue: SubtitleCue?
                if (cueBuilder != null) {
                    cueBuilder.text = cueText
                    cue = cueBuilder.build()
                } else {
                    val cueBuilder1 = CueInfoBuilder()
                    cueBuilder1.text = cueText
                    cue = cueBuilder1.toCueBuilder().build()
                }
                cuesAfterThisTime.add(cue)
            } else {
                // The size field lets unknown boxes be skipped without parsing their content.
                sampleData.skipBytes(boxSize - 8)
            }
        }
        // output must be non-null; the !! throws otherwise.
        output!!.accept(
            TimedCues(
                cuesAfterThisTime,
                -9223372036854775807L,
                -9223372036854775807L)
        )
    }

    /**
     * Writes entries as key=value with the joiner's separator only between pairs, so {a=1, b=2}
     * with separator "&" gives "a=1&b=2". An empty iterator leaves builder unchanged, and a
     * non-Map.Entry element throws ClassCastException.
     */
    @Throws(IOException::class)
    fun appendKeyValuePairs(builder: StringBuilder, it: Iterator<*>) {
        val joiner = delegate as TextJoiner
        if (it.hasNext()) {
            val (key, value) = it.next() as Map.Entry<*, *>
            builder.append(TextJoiner.toCharSequence(key))
            builder.append("=")
            builder.append(TextJoiner.toCharSequence(value))
            while (it.hasNext()) {
                builder.append(joiner.separator)
                val (key, value) = it.next() as Map.Entry<*, *>
                builder.append(TextJoiner.toCharSequence(key))
                builder.append("=")
                builder.append(TextJoiner.toCharSequence(value))
            }
        }
    }

    /**
     * Chooses whether to retry a failed manifest load and reports the error with a fatal flag.
     * Four error types, and any error whose cause chain holds a DataReadException with reason
     * 2008, produce the sentinel delay and so the fatal decision. Anything else retries after
     * ListUtils.cappedDelay(errorCount, 1, 1000, 5000) ms.
     */
    override fun onLoadError(
        loadable: Loadable?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException?,
        errorCount: Int,
    ): RetryDecision {
        val mediaLoadData = (loadable as CompanionAdRenderer).loadTaskId
        val postItem = loadable.dataSource
        val mediaLoad = VastRenderConfig(
            postItem.lastResponseHeaders
            , loadDurationMs
        )
        val pos = delegate as DashStreamSource

        val retryDelayMs: Long = (if (error is ContentParseException || error is FileNotFoundException || error is ServiceHost || error is UnexpectedLoadException) {
            -9223372036854775807L
        } else {
            // The loop ends with statusCode non-null only when a matching exception was found
            // somewhere in the cause chain.
            var statusCode: Throwable? = error
            while (statusCode != null) {
                if (statusCode is DataReadException
                    && statusCode.reason == 2008
                ) {
                    break
                }
                statusCode = statusCode.cause
            }
            if (statusCode != null) {
                -9223372036854775807L
            } else ListUtils.cappedDelay(errorCount, 1, 1000, 5000).toLong()
        })

        // The sentinel delay maps to the fatal decision; any other value becomes a retry after
        // that many milliseconds.
        val retryAction =
            if (retryDelayMs == -9223372036854775807L) LoadRunner.dontRetryFatal else RetryDecision(
                retryDelayMs
                , 0, false)
        val canRetry = retryAction.isRetry()
        // The last argument is true exactly when no retry will follow.
        pos.eventDispatcher.loadError(mediaLoad, loadable.type, error, !canRetry)
        return retryAction
    }

    /**
     * Reports completion, then either rejects a dynamic manifest that is out of sync or stale, or
     * installs it and drops the old leading periods. After that it resolves the server clock
     * offset when needed, or goes straight to processManifest.
     */
    override fun onLoadCompleted(
        loadable: Loadable?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
    ) {
        val mediaLoadData_ = (loadable as CompanionAdRenderer).loadTaskId
        val postItem = loadable.dataSource
        val mediaLoad = VastRenderConfig(
            postItem.lastResponseHeaders
            , loadDurationMs
        )
        val pos = delegate as DashStreamSource

        pos.eventDispatcher.loadCompleted(
            mediaLoad,
            loadable.type,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L
        )
        val manifest = loadable.result as StreamManifest

        val source: DashStreamSource = pos
        // No previous manifest means zero old periods, so nothing is counted as removed.
        val oldPeriodCount: Int = if (source.manifest == null) 0 else source.manifest!!.periods.size
        val newFirstPeriodStartTimeMs: Long = manifest.getPeriod(0).startMs
        var removedPeriodCount = 0
        // Counts old periods that start before the new first period; for old starts 0, 10000,
        // 20000 and a new first start of 10000 the count is 1.
        while (removedPeriodCount < oldPeriodCount
            && pos.manifest!!.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartTimeMs
        ) {
            removedPeriodCount++
        }
        if (manifest.dynamic) {
            var manifestLoadErrorThrown = true
            // More surviving old periods than the new manifest contains means the new one lags
            // behind, so it is rejected.
            if (oldPeriodCount - removedPeriodCount > manifest.periods.size) {
                Preconditions2.warn(
                    "DashMediaSource",
                    "Loaded out of sync manifest"
                )
            } else {
                val expiredDelayMs = source.expiredManifestPublishTimeUs
                // publishTimeMs * 1000 converts to microseconds to match
                // expiredManifestPublishTimeUs; the manifest is accepted when no expiry is
                // recorded or when it was published later.
                if (expiredDelayMs == -9223372036854775807L
                    || manifest.publishTimeMs * 1000 > expiredDelayMs
                ) {
                    source.staleManifestReloadAttempt = 0
                    manifestLoadErrorThrown = false
                } else {
                    Preconditions2.warn(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: "
                                + manifest.publishTimeMs + ", " + pos.expiredManifestPublishTimeUs
                    )
                }
            }
            // A rejected manifest is reloaded after a delay until the retry limit is reached.
            if (manifestLoadErrorThrown) {
                source.staleManifestReloadAttempt++
                if (source.staleManifestReloadAttempt <= source.loadErrorPolicy.minRetryCount(loadable.type)) {
                    val retryDelay = ListUtils.cappedDelay(source.staleManifestReloadAttempt, 1, 1000, 5000)
                    source.handler.postDelayed(source.refreshManifestRunnable, retryDelay.toLong())
                } else {
                    // Past the retry limit a fatal error is stored, and the return keeps the
                    // previous manifest in place.
                    source.manifestFatalError = s0_2()
                }
                // A rejected manifest never reaches the state updates below.
                return
            }
        }
        source.manifest = manifest
        // The pending flag can stay set only while the manifest is dynamic.
        source.manifestLoadPending =
            source.manifestLoadPending and manifest.dynamic
        // The load start time is derived backwards from the completion time and the load duration.
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs
        // Keeps period ids stable across reloads by advancing past the periods dropped from the
        // front.
        source.firstPeriodId += removedPeriodCount
        // The URI changes only if this load was for the current manifestUri, compared by reference
        // under the lock. It prefers the manifest's own location and falls back to the last opened
        // URI.
        synchronized(pos.manifestUriLock) {
            if (loadable.dataSpec.uri === pos.manifestUri) {
                var newProgressiveSourceMediaItem = source.manifest!!.location
                if (newProgressiveSourceMediaItem == null) {
                    newProgressiveSourceMediaItem = loadable.dataSource.lastOpenedUri
                }
                source.manifestUri = newProgressiveSourceMediaItem
            }
        }
        val utcTiming = source.manifest!!.utcTiming
        val elapsedRealtimeOffset = source.elapsedRealtimeOffsetMs
        // The clock offset is resolved only for dynamic manifests while no offset is known yet;
        // otherwise the manifest is processed at once.
        if (source.manifest!!.dynamic && elapsedRealtimeOffset == -9223372036854775807L) {
            if (utcTiming == null) {
                // Without a timing element the offset is loaded through the NTP path, and
                // processing is left to that path.
                source.loadNtpTimeOffset()
                return
            }
            when (utcTiming.schemeIdUri) {
                "urn:mpeg:dash:utc:direct:2014", "urn:mpeg:dash:utc:direct:2012" -> try {
                    // Offset = server time parsed from the element minus the local load end time;
                    // a parse failure goes to the error handler instead.
                    source.elapsedRealtimeOffsetMs =
                        IntervalUtil.parseXsDateTime(
                            utcTiming.value
                        ) - source.manifestLoadEndTimestampMs
                    source.processManifest(true)
                } catch (e: ContentParseException) {
                    source.onUtcTimestampResolutionError(e)
                }

                "urn:mpeg:dash:utc:http-iso:2014", "urn:mpeg:dash:utc:http-iso:2012" ->
                    source.resolveUtcTimingElementHttp(
                        utcTiming,
                        Iso8601Parser()
                    )

                "urn:mpeg:dash:utc:http-xsdate:2014", "urn:mpeg:dash:utc:http-xsdate:2012" ->
                    source.resolveUtcTimingElementHttp(
                        utcTiming,
                        MeasurementValue(
                            15
                        )
                    )

                "urn:mpeg:dash:utc:ntp:2014", "urn:mpeg:dash:utc:ntp:2012" -> source.loadNtpTimeOffset()
                else -> source.onUtcTimestampResolutionError(IOException("Unsupported UTC timing scheme"))
            }
        } else {
            source.processManifest(true)

        }
    }

    /**
     * Cancellation is handed straight to the source with the load duration.
     */
    override fun onLoadCanceled(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean,
    ) {
        val parsingLoadable = loadable as CompanionAdRenderer
        (delegate as DashStreamSource).onManifestLoadCanceled(parsingLoadable, loadDurationMs)
    }

    /**
     * Idle always starts from the fixed values (1f, 0f, 0f). Rest looks up the spec for the event
     * type and reverses its direction, which defaults to Left when unset. A missing spec passes
     * null position and direction, which yields the view's current values.
     */
    override fun getStartValues(view: View, eventType: AnimEventType): AnimValues {
        return when (eventType) {
            AnimEventType.Idle -> AnimValues(1f, 0f, 0f)
            AnimEventType.Rest -> {
                val keyframeInfo = (delegate as HolderKey).transitions[eventType] as TransitionSpec?
                resolveStartValues(
                    view = view,
                    position = keyframeInfo?.position,
                    direction = keyframeInfo?.let { (it.direction ?: SlideDirection.Left).opposite() }
                )
            }
        }
    }

    /**
     * A dataType of 0 describes the load from its dataSpec; any other value uses the response
     * headers and the load duration.
     */
    override fun onLoadStarted(
        loadable: Loadable?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        dataType: Int,
    ) {

        val mediaLoadData_ =
            (loadable as CompanionAdRenderer).loadTaskId
        val postItem = loadable.dataSource
        val vastRenderConfig = if (dataType == 0) {

            val dataSpec = loadable.dataSpec

            VastRenderConfig(dataSpec)
        } else {
            VastRenderConfig(
                postItem.lastResponseHeaders
                , loadDurationMs
            )
        }
        val pos = delegate as DashStreamSource

        pos.eventDispatcher.loadStarted(
            vastRenderConfig,
            loadable.type,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L,
            dataType
        )
    }

    /**
     * Unlike getStartValues, Idle uses the spec's direction unreversed, and Rest ends at the
     * view's current values.
     */
    override fun getEndValues(view: View, eventType: AnimEventType): AnimValues {
        return when (eventType) {
            AnimEventType.Idle -> {
                val keyframeInfo = (delegate as HolderKey).transitions[eventType] as TransitionSpec?
                resolveStartValues(
                    view,
                    keyframeInfo?.position,
                    keyframeInfo?.let { it.direction ?: SlideDirection.Left }
                )
            }

            AnimEventType.Rest -> AnimValues(view)
        }
    }

    /**
     * Frees one loading slot, floored at zero, under the preloader lock. A destroyed preloader
     * returns early without notifying the loader or scheduling a retry. Listener calls run outside
     * the lock.
     */
    fun onLoadFailed(pr: DramaFeedFragment) {
        val adPreloader = delegate as AdPreloader
        var shouldSkipNetworkWaterfall: Boolean
        synchronized(adPreloader) {
            adPreloader.loadingCount = max(0, adPreloader.loadingCount - 1)
            if (adPreloader.destroyed) {
                return
            }
            pr.code().toString()
            AdPreloader.logSafe(pr.message())
            val now = SystemClock.elapsedRealtime()
            // Preloading counts as exhausted only when no ads are cached and no other loads are
            // still in flight.
            shouldSkipNetworkWaterfall = (adPreloader.ads.isEmpty()
                    && adPreloader.loadingCount == 0)
        }
        adPreloader.loader?.onAdFailedToLoad(pr)
        if (shouldSkipNetworkWaterfall) {
            adPreloader.loader?.onPreloadExhausted()
        }
        adPreloader.scheduleRetry()
    }

    override val type: Int
        get() = 2

    /**
     * The price is read before taking the lock. A destroyed preloader destroys the new ad instead
     * of caching it. On success the backoff resets and the ad is cached with its load time. Then
     * the loader is notified and maybeLoad may start further loads.
     */
    fun onAdLoaded(ad: PreloadableAd) {
        val adPreloader = delegate as AdPreloader
        val responseInfo: LoadAdError = ad.responseInfo
        val price = adPreloader.getPrice(ad)
        synchronized(adPreloader) {
            adPreloader.loadingCount = max(0, adPreloader.loadingCount - 1)
            if (adPreloader.destroyed) {
                ad.destroy()
                return
            }
            adPreloader.backoff.reset()
            adPreloader.ads.add(CachedAd(ad, price, SystemClock.elapsedRealtime()))
        }
        adPreloader.logger.info(
            "onAdLoaded, preloadId: " + adPreloader.preloadId +
                    ", adSourceName: " + AdmobUtils.extractResponseId(responseInfo) +
                    ", adValue: " + price +
                    ", responseId: " + responseInfo.responseId() +
                    ", network: " + AdNetworkNames.networkName(responseInfo) +
                    ", numAdsAvailable: " + adPreloader.getAvailableCount()
        )
        adPreloader.loader?.onAdLoaded(adPreloader.preloadId, responseInfo)
        adPreloader.maybeLoad()
    }

    /**
     * put declares a checked JSONException, which is rethrown unchecked; putString below does the
     * same.
     */
    fun putBoolean(key: String?, value: Boolean) {
        val data = delegate as JSONObject
        try {
            data.put(key, value)
        } catch (exception: JSONException) {
            throw RuntimeException(exception)
        }
    }

    fun putString(key: String?, value: String?) {
        val data = delegate as JSONObject
        try {
            data.put(key, value)
        } catch (exception: JSONException) {
            throw RuntimeException(exception)
        }
    }

    companion object {
        /**
         * Left fades to alpha 0 and keeps the current translation. Right with a direction keeps
         * alpha and offsets by the full measured size on one axis, keeping the other axis; width
         * 300 with Left gives translationX -300. Any other case, including null position, returns
         * the view's current values.
         */
        fun resolveStartValues(
            view: View,
            position: AnimPosition?,
            direction: SlideDirection?,
        ): AnimValues =
            when (position) {
                AnimPosition.Left -> AnimValues(
                    0f,
                    view.translationX,
                    view.translationY
                )

                AnimPosition.Right -> {
                    if (direction == null) AnimValues(view)
                    else AnimValues(
                        view.alpha,
                        when (direction) {
                            SlideDirection.Right -> view.measuredWidth.toFloat()
                            SlideDirection.Left -> -view.measuredWidth.toFloat()
                            else -> view.translationX
                        },
                        when (direction) {
                            SlideDirection.Down -> view.measuredHeight.toFloat()
                            SlideDirection.Up -> -view.measuredHeight.toFloat()
                            else -> view.translationY
                        }
                    )
                }

                else -> AnimValues(view)
            }
    }

}
