/*
 * Adapts one object to many single-method callback interfaces: each override casts the shared
 * target to the type that callback needs and forwards to it, and kind picks the branch where one
 * interface serves several target types. Target and kind are fixed at construction and are the
 * only state, so an instance works only for the callbacks whose cast matches its target; any other
 * call fails with ClassCastException. The database branches each run inside one transaction that
 * is ended in finally, so a failure part-way leaves nothing committed.
 */
package app.dispatch

import android.view.Display
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.media3.exoplayer.trackselection.k_2
import androidx.media3.exoplayer.trackselection.m_2

import app.dispatch2.TimestampConverter

import media.MediaConstants
import media.Mp4Buffer

import app.ScreenMetrics

import callbacks.ValueFunction

import app.ranking.BlockRepository
import app.ranking.ExtraParams
import app.ranking.CacheReadable

import eventstore.ApiLogger

import adui.AdCloseListener

import blocks.BlockType

import builders.MetricsBuilder

import com.velvotra.director.bench.fullscreennative.ui.activity.NativeInterstitialActivity
import com.applovin.impl.m5_2
import com.google.android.gms.tasks.OnSuccessListener
import com.ironsource.B
import com.ironsource.C
import com.ironsource.E
import com.ironsource.I
import com.ironsource.L2
import com.ironsource.N2
import com.ironsource.dc_2
import com.ironsource.p6_2
import com.ironsource.wa_2
import com.mbridge.msdk.config.component.vc.VCCpt
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.services.core.webview.WebView

import captions.CaptionUtil
import captions.SeiConsumer
import captions.TrackSink

import collect.ImmutableSeq
import collect.RegularImmutableSeq

import cueformat.CueEncoder

import extractor.StreamMetadata

import hooks.DisplayCallback

import insets.InsetsListener
import insets.InsetsSnapshot

import logging.AppLog

import mapping.RowMapper

import metrics.ClientMetrics
import metrics.DropReason

import nativead.NativeAdLoadListener

import results.ResultListener

import subtitles.CueExtractor
import subtitles.CueSample
import subtitles.TimedCues

import sync.CriticalSection

import text.CharPattern
import text.SplitIterator
import text.SplitStrategy
import text.Splitter

import scheduling.SchedulerInitializer

import app.adapter.ValueConsumer

import source.TrackGroupInfo

import transport.TransportContext

import video.FrameReleaseHelper

import you.drama.shorts.R

/**
 * Routes each implemented callback to the [target] selected by [kind].
 */
class TypedDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    SeiConsumer,
    m_2,
    TimestampConverter,
    ValueConsumer,
    CriticalSection,
    ValueFunction,
    CacheReadable,
    ResultListener,
    com.applovin.impl.sdk.d_2.b_2,
    E,
    N2,
    com.mbridge.msdk.config.activity.backdispatcher.b_2,
    DisplayCallback,
    InsetsListener,
    OnSuccessListener<Any?>,
    NativeAdLoadListener,
    SplitStrategy {
    /**
     * Kind 23 forwards to AndroidWebViewContainer; every other kind is treated as a WebView
     * target.
     */
    override fun applyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot = when (kind) {
        23 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
        else -> WebView.a(target as WebView, view, insets)
    }

    /**
     * Converts microseconds to a sample index, multiplying before dividing: with sampleRate 44100
     * and timeUs 500000, 500000 * 44100 / 1000000 = 22050, which is then clamped to the range 0 to
     * totalSamples - 1.
     */
    override fun clampPosition(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        return MediaConstants.clamp(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Kinds 16 and 17 choose L2 and dc_2; any other kind goes to p6_2.
     */
    override fun a(source: C, extra: I): B = when (kind) {
        16 -> L2.l(target as L2, source, extra)
        17 -> dc_2.l(target as dc_2, source, extra)
        else -> p6_2.c(target as p6_2, source, extra)
    }

    override fun a(enabled: Boolean): L2 = wa_2.b(target as wa_2, enabled)

    override fun a() {
        VCCpt.g(target as VCCpt)
    }

    override fun a(event: com.applovin.impl.sdk.d_2.a) {
        com.applovin.impl.sdk.e_2.d(target as com.applovin.impl.sdk.e_2, event)
    }

    /**
     * Turns one TimedCues into an encoded CueSample stamped with its start time, keeps it, and
     * writes it only if it passes the seek check.
     */
    override fun accept(obj: Any?) {
        with(target as CueExtractor) {
            val timedCues = obj as TimedCues
            val sample = CueSample(
                timedCues.startTimeUs,
                CueEncoder.encode(timedCues.cues, timedCues.durationUs),
            )
            // The sample is appended before the seek check, so samples that are not written still
            // stay in samples.
            samples.add(sample)

            // Writes the sample unless it ends before the pending seek position; a sample of
            // unknown duration is written when it starts at or after that position.
            if (seekTimeUs == -9223372036854775807L || timedCues.startTimeUs >= seekTimeUs
                || timedCues.startTimeUs + timedCues.durationUs >= seekTimeUs) {
                // When seekTimeUs equals the constant, the check is off and every sample is
                // written; otherwise a sample ending exactly at seekTimeUs still passes.
                writeSample(sample)
            }
        }
    }

    override fun apply(p0: Any?): Any? =
        com.applovin.impl.sdk.ad.b_2.A(target as com.applovin.impl.sdk.ad.e_2, p0 as m5_2)

    override fun b(
        activeGroupIndex: Int,
        trackGroup: TrackGroupInfo,
        formatSupport: IntArray
    ): RegularImmutableSeq = with(target as k_2) {
        // Builds one selection per track in group order, each with the k_2 target and that track's
        // formatSupport entry, so formatSupport needs at least trackGroup.length entries or
        // indexing throws.
        val trackSelections = ImmutableSeq.builder()
        for (trackIndex in 0 until trackGroup.length) {
            trackSelections.add(
                androidx.media3.exoplayer.trackselection.h_2(
                    activeGroupIndex,
                    trackGroup,
                    trackIndex,
                    this,
                    formatSupport[trackIndex]
                )
            )
        }
        trackSelections.build()
    }

    /**
     * Kind 11 parses SEI into the sinks held by ExtraParams.outputs; every other kind parses cc
     * data into the sinks from com.facebook.applinks.a.
     */
    override fun writeBuffer(presentationTimeUs: Long, buffer: Mp4Buffer) {
        when (kind) {
            11 -> CaptionUtil.consumeSei(
                presentationTimeUs,
                buffer,
                (target as ExtraParams).outputs as Array<TrackSink>
            )
            else -> CaptionUtil.consumeCcData(
                presentationTimeUs,
                buffer,
                (target as com.facebook.applinks.a).c as Array<TrackSink>
            )
        }
    }

    /**
     * Each call creates a fresh SplitIterator over the whole input, starting at offset 0 and
     * matching with the target pattern.
     */
    override fun iterateMatches(splitter: Splitter, input: CharSequence): Iterator<*> =
        SplitIterator(splitter, input, target as CharPattern, 0)

    /**
     * At 60 Hz the period is 1e9 / 60 = 16666666 ns and the offset is 16666666 * 80 / 100 =
     * 13333332 ns. A null display sets both fields to the same constant after logging a warning.
     */
    fun updateRefreshRate(display: Display?) = with(target as FrameReleaseHelper) {
        if (display != null) {
            vsyncPeriodNs = (1_000_000_000.0 / display.refreshRate).toLong()
            vsyncOffsetNs = vsyncPeriodNs * 80L / 100L
        } else {
            AppLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            vsyncPeriodNs = -9223372036854775807L
            vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Kinds 5, 6 and 7 work on the event database; any other kind reschedules transport contexts
     * through SchedulerInitializer.
     */
    override fun execute(): Any? = when (kind) {
        5 -> with(target as ApiLogger) {
                // The builder starts with an empty source list and an empty namespace; RowMapper
                // receives it together with this logger and the empty droppedBySource map, and its
                // result is returned as ClientMetrics.
                val builder = MetricsBuilder(28, false)
                builder.window = null
                builder.logSourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val droppedBySource = HashMap<Any?, Any?>()
                val database = getDatabase()
                database.beginTransaction()
                val metrics = try {
                    val result = ApiLogger.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        RowMapper(this, droppedBySource, builder, 6)
                    ) as ClientMetrics
                    // The commit is reached only if the cursor mapping returns without throwing;
                    // otherwise finally ends the transaction uncommitted.
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                metrics
            }
        6 -> with(target as ApiLogger) {
                // With clock.time 1000000 and eventCleanUpAge 600000 the cutoff is 400000, so
                // events with timestamp_ms below 400000 are counted and then deleted.
                val cutoffMs = clock.time - config.eventCleanUpAge
                val database = getDatabase()
                database.beginTransaction()
                val numDeleted = try {
                    val selectionArgs = arrayOf(cutoffMs.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs
                    )
                    try {
                        // Each transport's old-event count is recorded as a MESSAGE_TOO_OLD drop
                        // before the delete, inside the same transaction, so the recorded drops
                        // and the deletion commit together.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The delete reuses selectionArgs, so it removes exactly the rows counted
                    // above; the number of deleted rows is returned.
                    val deleted = database.delete("events", "timestamp_ms < ?", selectionArgs)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
                numDeleted
            }
        7 -> with(target as ScreenMetrics) {
                val logger = store as ApiLogger
                val database = logger.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event counts and stamping the last upload time share
                    // one transaction, so either both apply or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + logger.clock.time
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
        else -> with(target as SchedulerInitializer) {
                // The transaction yields the transport contexts, and each one is handed to
                // workScheduler.b0 with 1 and false.
                val contexts = (eventStore as ApiLogger).inTransaction(TypedFunction(24)) as Iterable<TransportContext>
                for (context in contexts) {
                    (workScheduler as com.facebook.applinks.a).b0(context, 1, false)
                }
                null
            }
    }

    /**
     * Kind 21 handles MraidActivity and any other kind VastActivity. Both throw if their installer
     * is unset and call its a() whatever the result code; only the Vast branch logs the result.
     */
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            21 -> with(target as MraidActivity) {
                val result = obj as ActivityResult
                val storeInstallerImpl = m
                    ?: throw UninitializedPropertyAccessException("lateinit property storeInstallerImpl has not been initialized")
                val resultCode = result.resultCode
                storeInstallerImpl.a()
            }
            else -> with(target as VastActivity) {
                val result = obj as ActivityResult
                MolocoLogger.info("VastActivity", "Activity result received: resultCode=" + result.resultCode)
                MolocoLogger.info("VastActivity", "Activity result received: resultData=" + result.data)
                val storeInstallerImpl = j
                    ?: throw UninitializedPropertyAccessException("lateinit property storeInstallerImpl has not been initialized")
                storeInstallerImpl.a()
            }
        }
    }

    override fun onNativeAdLoaded() {
        with(target as NativeInterstitialActivity) {
            // The container is made visible before p.b renders the native layout into it, with a
            // close listener bound to this activity.
            q.visibility = View.VISIBLE
            p.b(q, androidx.media3.exoplayer.trackselection.b_2(R.layout.view_ads_native_10), s, AdCloseListener(this))
        }
    }

    override fun onSuccess(result: Any?) {
        // Passes the task result and the target function to AndroidAppSetIdDataSource.a.
        AndroidAppSetIdDataSource.a(result, target as Function1<*, *>)
    }

    override fun request(): List<*> {
        val blockType = target as BlockType
        val repository = BlockRepository.getInstance()
        BlockRepository.logger.debug("requestByBlockType blockType: $blockType")
        // The repository must be initialized before its store is read; the call returns the
        // store's list for this block type.
        repository.checkInitialized()
        return repository.store.findByBlockType(blockType)
    }
}
