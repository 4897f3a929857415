/*
 * Wraps a single untyped value and implements many unrelated callback and data interfaces on it,
 * with each method casting value to the one type it needs. An instance therefore serves only the
 * methods whose cast matches the value it was built with, and any other call throws
 * ClassCastException. The constructors choose that value. The cue methods share one ArrayList of
 * TimedCues sorted by start time: addSegment keeps that order, and findIndexAfter, getSnapshot,
 * findNearestTime, floorTime and discardBefore depend on it. Other methods forward player events,
 * handle a deferred deep-link response, peek ID3 tags through an Mp4Buffer, or feed a shared
 * ByteBuffer into a digest.
 */
package app.misc

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.dispatch2.BroadcastCompat

import app.lambdas.UnscaledBorderState

import banner.BannerListener

import media.Mp4Buffer

import ui.ViewAction

import com.velvotra.director.activity.AdsDebugActivity
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.measurement.internal.zzgu
import com.google.android.gms.measurement.internal.zzic

import common.CronetEngineCallback
import common.MeasurementPrefs
import common.VideoTask

import mime.MimeTypeUtil

import playback.PauseState

import collect.ArrayFixedList
import collect.FixedList
import collect.ListUtils

import platform.Asserts
import platform.DeviceInfo

import app.drama.network.ApiUrls

import io.bidmachine.l1_2
import io.bidmachine.media3.common.b_2

import java.io.EOFException
import java.io.IOException
import java.security.MessageDigest

import kotlin.Result

import app.drama.list.PlayerFragment
import app.drama.list.PlayerHostFragment

import async.SuspendContinuation

import org.json.JSONException
import org.json.JSONObject

import cues.CueStore

import subtitle.CueSource

import metadata.MetadataBundle

import cache.KeyUpdater
import consent.UmpListener
import controls.ControlsListener
import dash.SegmentIndex
import engine.MediaEngine
import env.ContextHolder
import extractor.AudioHeaders
import extractor.PeekableInput
import files.ChannelProvider
import gesture.PlayerGestureListener
import id3.FrameFilter
import id3.TagDecoder
import imagecodec.DecoderFactory
import imageload.BitmapCallback
import app.threading.Logger
import mediaview.VideoTaskListener
import nativead.NativeMediaView
import nativedata.NativeMediaData
import nativedata.VideoMediaData
import pager.PagerController
import player.PlayerCallback
import player.VideoPlayer
import prefs.PlaybackPrefs
import provider.RegistryProvider
import registry.ListenerRegistry
import render.Capabilities
import segment.SegmentUri
import speed.LongPressListener
import text.TimedCues
import verify.Guards

/**
 * The value is public and mutable, so reassigning it changes which interface methods can be called
 * without a ClassCastException.
 */
class ValueHolder(public var value: Any?) :
    StatementBinder,
    KeyUpdater,
    CronetEngineCallback,
    UmpListener,
    PlayerCallback,
    InstallReferrerStateListener,
    PlayerGestureListener,
    ViewAction,
    CueSource,
    BitmapCallback,
    SegmentIndex,
    ChannelProvider,
    ControlsListener,
    CueStore,
    DecoderFactory,
    VideoTaskListener,
    LongPressListener,
    RegistryProvider {

    constructor() : this(null)

    /**
     * Picks the backing value by kind. 18 gives the ArrayList used by the cue methods, 25 gives
     * the Mp4Buffer of 10 bytes used by peekId3Data, and any unmatched kind gives the 4-byte
     * ByteBuffer used by updateDigest.
     */
    constructor(kind: Int) : this(
        when (kind) {
            18 -> java.util.ArrayList<Any>()
            22 -> app.util.CollectionFactory(26)
            25 -> Mp4Buffer(10)
            else -> java.nio.ByteBuffer.allocate(4)
        }
    )

    /**
     * The argument is ignored; the held value is always a fresh AtomicLong starting at zero.
     */
    constructor(timeProviderService: ApiUrls) : this(java.util.concurrent.atomic.AtomicLong(0L)) {

    }

    /**
     * Holds the string as the value, which getText returns.
     */
    constructor(query: String) : this(query as Any?) {

    }

    /**
     * Only 200, 204 and 304 count as a successful response. A success that still carries an error
     * is logged the same way as a bad status code.
     */
    override fun onDeepLinkResponse(responseCode: Int, error: Throwable?, body: ByteArray?) {
        val measurement = value as zzic
        val logger: zzgu = measurement.g
        if (responseCode != 200 && responseCode != 204 && responseCode != 304) {
            zzic.g(logger)
            logger.k.c(
                Integer.valueOf(responseCode), error, "Network Request for Deferred Deep Link failed. response, exception"
            )
        } else if (error == null) {
            val prefs: MeasurementPrefs = measurement.f
            zzic.e(prefs)
            // The fetched flag is set before the body is examined, so it stays true even when the
            // body is empty, lacks a link or fails to parse.
            prefs.deepLinkFetched.set(true)
            if (body == null || body.isEmpty()) {
                zzic.g(logger)
                logger.o.a("Deferred Deep Link response empty.")
            } else {
                // The bytes are decoded with the platform default charset.
                val response = String(body)
                try {
                    val json = JSONObject(response)
                    val deepLink = json.optString("deeplink", "")
                    if (TextUtils.isEmpty(deepLink)) {
                        zzic.g(logger)
                        logger.o.a("Deferred Deep Link is empty.")
                    } else {
                        val gclid = json.optString("gclid", "")
                        val gbraid = json.optString("gbraid", "")
                        val adSource = json.optString("gad_source", "")
                        // A missing timestamp defaults to 0.0 and is stored as that value.
                        val timestamp = json.optDouble("timestamp", 0.0)
                        val bundle = Bundle()
                        val bannerListener: BannerListener = measurement.j
                        zzic.e(bannerListener)
                        val analytics = bannerListener.owner as zzic
                        if (!TextUtils.isEmpty(deepLink)) {
                            val context = analytics.b
                            // The link is accepted only if some installed activity can handle a
                            // VIEW intent for it. With no handler, nothing is logged as a campaign
                            // event and nothing is stored.
                            val resolvers: List<ResolveInfo>? =
                                context.getPackageManager().queryIntentActivities(
                                    Intent("android.intent.action.VIEW", Uri.parse(deepLink)),
                                    0
                                )
                            if (resolvers == null || resolvers.isEmpty()) {
                                zzic.g(logger)
                                logger.k.d(
                                    "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                                    gclid,
                                    gbraid,
                                    deepLink
                                )
                                return
                            }
                            // gbraid and gad_source are added only when non-empty, but gclid is
                            // always added, even as an empty string.
                            if (!TextUtils.isEmpty(gbraid)) {
                                bundle.putString("gbraid", gbraid)
                            }
                            if (!TextUtils.isEmpty(adSource)) {
                                bundle.putString("gad_source", adSource)
                            }
                            bundle.putString("gclid", gclid)
                            bundle.putString("_cis", "ddp")
                            measurement.n.o0("auto", "_cmp", bundle)
                            if (TextUtils.isEmpty(deepLink)) {
                                return
                            }
                            try {
                                // The link is persisted after the campaign event is logged. A
                                // commit that returns false ends the method without sending the
                                // broadcast.
                                val edit: SharedPreferences.Editor = context.getSharedPreferences(
                                    "google.analytics.deferred.deeplink.prefs", 0
                                ).edit()
                                edit.putString("deeplink", deepLink)
                                // The double timestamp is stored as its raw IEEE-754 bits because
                                // the editor has no double setter. For example, 1.5 is stored as
                                // the long whose bits encode 1.5.
                                edit.putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestamp))
                                if (!edit.commit()) {
                                    return
                                }
                            } catch (runtimeException: RuntimeException) {
                                val errorLog: zzgu = analytics.g
                                zzic.g(errorLog)
                                errorLog.h.b(
                                    "Failed to persist Deferred Deep Link. exception",
                                    runtimeException
                                )
                                return
                            }
                            val intent =
                                Intent("android.google.analytics.action.DEEPLINK_ACTION")
                            // Below API 34 a plain broadcast is sent. From 34 on, the broadcast
                            // carries an options bundle built by BroadcastCompat.configure.
                            if (Build.VERSION.SDK_INT < 34) {
                                context.sendBroadcast(intent)
                                return
                            }
                            BroadcastCompat.sendBroadcast(
                                context,
                                intent,
                                BroadcastCompat.configure(BroadcastOptions.makeBasic()).toBundle()
                            )
                            return
                        }
                        zzic.g(logger)
                        logger.k.d(
                            "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                            gclid,
                            gbraid,
                            deepLink
                        )
                    }
                } catch (e2: JSONException) {
                    zzic.g(logger)
                    logger.h.b("Failed to parse the Deferred Deep Link response. exception", e2)
                }
            }
        } else {
            zzic.g(logger)
            logger.k.c(
                Integer.valueOf(responseCode), error, "Network Request for Deferred Deep Link failed. response, exception"
            )
        }
    }

    override
    /**
     * Intentionally does nothing with the statement.
     */
    fun onStatement(statement: SqlStatement) {}
    override
    /**
     * Forwarded only when the engine is the one the player is preloading, so events from the
     * current or stale engines are dropped.
     */
    fun preOnMediaStarted(engine: MediaEngine) {
        val videoPlayer = value as VideoPlayer
        if (VideoPlayer.isPreloading(videoPlayer, engine)) {
            val listener = videoPlayer.listener
            if (listener != null) {
                listener.preOnMediaStarted(engine)
            }
        }
    }
    override
    /**
     * Controls are shown only when not locked. The stored speed preference is reapplied every
     * time, even when the controls stay hidden.
     */
    fun onShowAd() {
        val playerFragment = value as PlayerFragment
        if (!playerFragment.controlsLocked) {
            playerFragment.controlsView.setVisibility(0)
            val parentFragment: Fragment? = playerFragment.parentFragment
            if (parentFragment is PlayerHostFragment) {
                (parentFragment as PlayerHostFragment).onControlsVisibilityChanged(true)
            }
        }
        val player = playerFragment.player
        if (player != null) {
            player.applySpeed(PlaybackPrefs.getSpeed(playerFragment.requireContext()))
        }
    }
    override
    fun onVideoLoaded(task: VideoTask, videoFileUri: Uri) {
        Logger.d("MediaView video is loaded")
        // The loaded file URI is recorded on the video data before showVideo runs. If the media
        // data is null, only showVideo runs.
        val mediaView = value as NativeMediaView
        val nativeMediaData: NativeMediaData? = mediaView.nativeMediaData
        if (nativeMediaData != null) {
            (nativeMediaData as VideoMediaData).videoUri = videoFileUri
        }
        mediaView.showVideo()
    }
    override
    fun onHideAd() {
        val playerFragment = value as PlayerFragment
        // Hides the controls with GONE and tells a PlayerHostFragment parent, so it can track
        // visibility. Unlike onShowAd, the lock flag is not checked.
        playerFragment.controlsView.setVisibility(8)
        val parentFragment: Fragment? = playerFragment.parentFragment
        if (parentFragment is PlayerHostFragment) {
            (parentFragment as PlayerHostFragment).onControlsVisibilityChanged(false)
        }
    }

    override
    fun isSeekable(): Boolean = true

    override
    /**
     * Returns the same constant regardless of duration or time.
     */
    fun getPlaybackSpeed(durationUs: Long, timeUs: Long): Long = 1L

    override
    fun setPlaybackSpeed(speed: Float) {
        (value as PlayerFragment).player?.setPlaybackSpeed(speed)
    }

    /**
     * Linear scan for the first entry whose start is after time, or size when none is. For starts
     * 0, 100 and 200, time 100 gives 2 and time 99 gives 1.
     */
    fun findIndexAfter(time: Long): Int {
        val snapshots = value as java.util.ArrayList<TimedCues>
        for (i in snapshots.indices) {
            if (time < snapshots[i].startTimeUs) return i
        }
        return snapshots.size
    }

    /**
     * Peeks past consecutive ID3 tags at the stream start, decoding only the first one. Scanning
     * stops at a recognised audio frame header, at end of input, or after more than maxSkipBytes
     * unmatched byte positions. The peek position is then left just after all ID3 tags found, and
     * skipped non-tag bytes are not included.
     */
    fun peekId3Data(
        input: PeekableInput,
        framePredicate: FrameFilter?,
        maxSkipBytes: Int
    ): MetadataBundle? {
        val buffer = value as Mp4Buffer
        var peekedBytes = 0
        var metadata: MetadataBundle? = null
        var skipped = 0
        while (true) {
            // A 10-byte window slides one byte per unmatched position inside a 20-byte buffer. At
            // skipped 1 the window is [1,11) and one new byte lands at index 10. When slot wraps
            // to 0, for example at skipped 10, the last 9 bytes (indices 10 to 18) are copied to 0
            // to 8 and the new byte goes to index 9.
            val slot = skipped % 10
            val headerEnd = slot + 10
            if (slot == 0 && skipped != 0) {
                val data = buffer.data
                System.arraycopy(data, 10, data, 0, 9)
            }
            // A fresh header read takes all 10 bytes. Each slide only needs the one new byte at
            // the window's end.
            val readLength = if (skipped == 0) 10 else 1
            try {
                input.peekFully(buffer.data, headerEnd - readLength, readLength)
            } catch (e: EOFException) {
                // End of input is not an error here. The peek position is restored to just past
                // the tags already counted, and whatever was decoded is returned.
                input.resetPeekPosition()
                input.advancePeekPosition(peekedBytes)
                return metadata
            }
            buffer.setPosition(slot)
            buffer.setLimit(headerEnd)
            if (buffer.bytesLeft() < 3) {
                throw IndexOutOfBoundsException("position=" + buffer.position + ", limit=" + buffer.limit)
            }
            val tag = buffer.readUnsignedInt24()
            // The three marker bytes are rewound so readInt can test the same position as an audio
            // frame header and headerStart points at the tag start.
            buffer.position -= 3
            val headerStart = buffer.position
            // 4801587 is the "ID3" tag marker
            if (tag != 4801587) {
                if (AudioHeaders.getFrameSize(buffer.readInt()) != -1) {
                    break
                } else if (skipped == 0) {
                    // The buffer grows to 20 only once, the first time the window has to slide, so
                    // the copy-back and one-byte reads stay in range.
                    buffer.ensureCapacity(20)
                }
                skipped++
                if (skipped > maxSkipBytes) {
                    break
                }
            } else {
                // Skips the marker plus the three version and flag bytes of the 10-byte header,
                // leaving the synchsafe size. A size of 1000 gives a tagLength of 1010, the amount
                // added to peekedBytes.
                buffer.skipBytes(6)
                val framesLength = buffer.readSynchSafeInt()
                val tagLength = framesLength + 10
                if (metadata == null) {
                    val tagData = ByteArray(tagLength)
                    // The decoder gets the whole tag: the 10 header bytes already in the window,
                    // followed by the frame bytes peeked from the input.
                    System.arraycopy(buffer.data, headerStart, tagData, 0, 10)
                    input.peekFully(tagData, 10, framesLength)
                    metadata = TagDecoder(framePredicate).decode(tagLength, tagData)
                } else {
                    input.advancePeekPosition(framesLength)
                }
                peekedBytes += tagLength
                // After a tag, the scan restarts with a full 10-byte read right after it.
                skipped = 0
            }
        }
        input.resetPeekPosition()
        input.advancePeekPosition(peekedBytes)
        return metadata
    }

    /**
     * Returns one flag set for image types decodable on this SDK, another for other images, and
     * all zeros for non-image or missing MIME types. AVIF needs SDK 34 and HEIC or HEIF need 26.
     * For example, image/avif on SDK 33 falls through to the final return.
     */
    fun getImageFlags(format: b_2): Int {
        val mimeType = format.n
        if (mimeType == null || !MimeTypeUtil.isImage(mimeType)) {
            return Capabilities.create(0, 0, 0, 0)
        }
        val imageMimeType = format.n
        when (imageMimeType) {
            "image/avif" -> {
                if (DeviceInfo.SDK_INT >= 34) return Capabilities.create(4, 0, 0, 0)
            }
            "image/heic", "image/heif" -> {
                if (DeviceInfo.SDK_INT >= 26) return Capabilities.create(4, 0, 0, 0)
            }
            "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
        }
        return Capabilities.create(1, 0, 0, 0)
    }

    override
    /**
     * Returns the cues of the latest entry starting at or before time, unless that entry has an
     * end at or before time. With starts 0 and 100, an entry at 100 ending at 120 gives cues for
     * time 110 and an empty list for 150.
     */
    fun getSnapshot(time: Long): FixedList<*> {
        val indexOfNext = findIndexAfter(time)
        if (indexOfNext == 0) return ArrayFixedList.EMPTY
        val entry = (value as java.util.ArrayList<TimedCues>)[indexOfNext - 1]
        val endTimeUs = entry.endTimeUs
        // The sentinel -9223372036854775807L is treated throughout as an entry with no end, which
        // stays active until a later entry starts.
        if (endTimeUs != -9223372036854775807L && time >= endTimeUs) return ArrayFixedList.EMPTY
        return entry.cues
    }

    override
    /**
     * A failed load resumes the waiting coroutine with null rather than an exception.
     */
    fun onFailure() {
        (value as SuspendContinuation<Bitmap?>).resumeWith(Result.success(null))
    }
    override
    fun onBitmapReady(bitmap: Bitmap) {
        (value as SuspendContinuation<Bitmap?>).resumeWith(Result.success(bitmap))
    }
    override
    /**
     * Returns the first start or end boundary strictly after time, or Long.MIN_VALUE when none
     * remains. For entries [0,50) and [100,open), time 20 gives 50 and time 60 gives 100.
     */
    fun findNearestTime(time: Long): Long {
        val snapshots = value as java.util.ArrayList<TimedCues>
        if (snapshots.isEmpty()) return Long.MIN_VALUE
        if (time < snapshots[0].startTimeUs) return snapshots[0].startTimeUs
        for (i in 1 until snapshots.size) {
            val snapshot = snapshots[i]
            val startTimeUs = snapshot.startTimeUs
            val previous = snapshots[i - 1]
            if (time < startTimeUs) {
                val previousEnd = previous.endTimeUs
                // The previous end is used only when it lies after time and before the next start.
                // An open or overlapping end makes the next start the boundary.
                if (previousEnd == -9223372036854775807L || previousEnd <= time || previousEnd >= startTimeUs) return startTimeUs
                return previousEnd
            }
        }
        val lastEnd = (ListUtils.last(snapshots) as TimedCues).endTimeUs
        return if (lastEnd != -9223372036854775807L && time < lastEnd) lastEnd else Long.MIN_VALUE
    }

    override fun onUmpComplete() {
        val adsDebugActivity = value as AdsDebugActivity
        // Shows a short toast before calling C on the activity.
        Toast.makeText(adsDebugActivity, "Update UMP complete", 0).show()
        adsDebugActivity.C()
    }
    override
    fun clear() {
        (value as java.util.ArrayList<*>).clear()
    }
    override
    /**
     * Progress, completion, buffering, state and error events are forwarded only for the player's
     * current engine, and are dropped when no listener is set.
     */
    fun onProgress(engine: MediaEngine, progress: Int, duration: Int) {
        val videoPlayer = value as VideoPlayer
        if (VideoPlayer.isCurrent(videoPlayer, engine)) {
            val listener = videoPlayer.listener
            if (listener != null) {
                listener.onProgress(engine, progress, duration)
            }
        }
    }

    override fun onCompletion(engine: MediaEngine) {
        val videoPlayer = value as VideoPlayer
        if (VideoPlayer.isCurrent(videoPlayer, engine)) {
            val listener = videoPlayer.listener
            if (listener != null) {
                listener.onCompletion(engine)
            }
        }
    }
    override
    /**
     * Removes entries that can no longer affect time or later, keeping the one covering time. With
     * starts 0 and 100, time 150 removes both if the entry at 100 ended at 120, but removes only
     * the first if that entry is open-ended.
     */
    fun discardBefore(time: Long) {
        val snapshots = value as java.util.ArrayList<TimedCues>
        val indexOfNext = findIndexAfter(time)
        if (indexOfNext == 0) return
        val endTimeUs = snapshots[indexOfNext - 1].endTimeUs
        val previousIndex = indexOfNext - 1
        val count = if (endTimeUs != -9223372036854775807L && endTimeUs < time) indexOfNext else previousIndex
        snapshots.subList(0, count).clear()
    }
    override
    /**
     * Returns the latest boundary at or before time, or the unset sentinel when the list is empty
     * or time precedes the first start. For entries [0,50) and [100,open), time 30 gives 0, time
     * 70 gives 50 and time 100 gives 100.
     */
    fun floorTime(time: Long): Long {
        val snapshots = value as java.util.ArrayList<TimedCues>
        if (snapshots.isEmpty() || time < snapshots[0].startTimeUs) return -9223372036854775807L
        for (i in 1 until snapshots.size) {
            val startTimeUs = snapshots[i].startTimeUs
            if (time == startTimeUs) return startTimeUs
            if (time < startTimeUs) {
                val snapshot = snapshots[i - 1]
                val endTimeUs = snapshot.endTimeUs
                if (endTimeUs == -9223372036854775807L || endTimeUs > time) return snapshot.startTimeUs
                return endTimeUs
            }
        }
        val snapshot = ListUtils.last(snapshots) as TimedCues
        val endTimeUs = snapshot.endTimeUs
        return if (endTimeUs == -9223372036854775807L || time < endTimeUs) snapshot.startTimeUs else endTimeUs
    }
    override
    /**
     * Models one fixed cue list valid from time 0 on. Negative times see nothing.
     */
    fun getCues(time: Long): List<*> {
        if (time >= 0) return value as List<*>
        return java.util.Collections.EMPTY_LIST
    }
    override
    fun getEventTime(index: Int): Long {
        // Only index 0 exists, at time 0. Any other index fails the argument check.
        Asserts.checkArgument(index == 0)
        return 0L
    }
    override
    fun getEventTimeCount(): Int = 1
    override
    fun getNextEventTimeIndex(time: Long): Int {
        // Returns 0 while time is before the single event at 0, and -1 once it has passed.
        return if (time < 0) 0 else -1
    }
    override
    fun getTimeUs(time: Long): Long = 0L
    override
    fun onBuffering(engine: MediaEngine, percent: Int) {
        val videoPlayer = value as VideoPlayer
        if (VideoPlayer.isCurrent(videoPlayer, engine)) {
            val listener = videoPlayer.listener
            if (listener != null) {
                listener.onBuffering(engine, percent)
            }
        }
    }
    override
    fun onPaused(engine: MediaEngine) {
        val videoPlayer = value as VideoPlayer
        // A pause from the current engine marks the player as not playing before notifying. A
        // pause from the preloading engine goes to preOnPaused instead, and pauses from other
        // engines are ignored.
        if (!VideoPlayer.isCurrent(videoPlayer, engine)) {
            if (VideoPlayer.isPreloading(videoPlayer, engine)) {
                val listener = videoPlayer.listener
                if (listener != null) {
                    listener.preOnPaused(engine)
                }
            }
        } else {
            videoPlayer.playing = false
            val currentListener = videoPlayer.listener
            if (currentListener != null) {
                currentListener.onPaused(engine)
            }
        }
    }
    override
    fun onStateChanged(engine: MediaEngine, state: Boolean) {
        val videoPlayer = value as VideoPlayer
        if (VideoPlayer.isCurrent(videoPlayer, engine)) {
            val listener = videoPlayer.listener
            if (listener != null) {
                listener.onStateChanged(engine, state)
            }
        }
    }

    override fun onError(engine: MediaEngine, code: Int) {
        val videoPlayer = value as VideoPlayer
        if (VideoPlayer.isCurrent(videoPlayer, engine)) {
            val listener = videoPlayer.listener
            if (listener != null) {
                listener.onError(engine, code)
            }
        }
    }
    override
    /**
     * Returns the time unchanged, ignoring the base.
     */
    fun getRelativeTime(divisionBase: Long, time: Long): Long = time
    override
    fun updateDigest(keyBytes: ByteArray, obj: Any?, messageDigest: MessageDigest) {
        // A null obj returns before anything is hashed, so keyBytes are digested only together
        // with an integer.
        val num = obj as Int? ?: return
        messageDigest.update(keyBytes)
        val byteBuffer = value as java.nio.ByteBuffer
        // All callers share one 4-byte buffer, so rewinding and writing happen under its lock. For
        // example, 7 is written big-endian as 00 00 00 07 and the whole backing array is hashed.
        synchronized(byteBuffer) {
            (value as java.nio.ByteBuffer).position(0)
            messageDigest.update((value as java.nio.ByteBuffer).putInt(num).array())
        }
    }
    override
    /**
     * Segment offsets, start offsets and end times are fixed values regardless of arguments.
     */
    fun getOffset(chunkIndex: Long, presentUs: Long): Long = 0L
    override
    fun getEndTime(fromIndex: Long, repeatCount: Long): Long = -9223372036854775807L
    override
    fun onInstallReferrerServiceDisconnected() {}
    override
    fun onInstallReferrerSetupFinished(responseCode: Int) {
        // The response code is handled on a newly started thread rather than the calling one.
        java.lang.Thread(l1_2(this, responseCode)).start()
    }

    override fun onVideoLoadFailed(task: VideoTask) {
        Logger.d("MediaView video is not loaded")
        val mediaView = value as NativeMediaView
        // On failure the view is given state 1 and loadingVideo is cleared.
        mediaView.setState(1)
        mediaView.loadingVideo = false
    }

    @Throws(IOException::class)
    override
    fun openChannel(): java.nio.channels.FileChannel {
        val parcelFileDescriptor = value as android.os.ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file. It is closed before
        // throwing, so the caller does not have to close it.
        if (parcelFileDescriptor.statSize == -1L) {
            parcelFileDescriptor.close()
            throw IllegalArgumentException("Not a file: ".plus(parcelFileDescriptor))
        }
        // The AutoCloseInputStream takes ownership and closes the descriptor when the stream is
        // closed.
        return android.os.ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel()
    }

    override fun getStartOffset(fromIndex: Long, repeatCount: Long): Long = 0L
    override
    fun getText(): String = value as String
    override
    fun onVideoStarted() {
        val playerFragment = value as PlayerFragment
        // Same visibility handling as the start of onShowAd, but without reapplying the playback
        // speed.
        if (!playerFragment.controlsLocked) {
            playerFragment.controlsView.setVisibility(0)
            val parentFragment: Fragment? = playerFragment.parentFragment
            if (parentFragment is PlayerHostFragment) {
                (parentFragment as PlayerHostFragment).onControlsVisibilityChanged(true)
            }
        }
    }
    override
    /**
     * Returns the same value for any duration.
     */
    fun getSeekPosition(roundedDurationMs: Long): Long = 1L

    override fun advancePage(view: View): Boolean {
        val viewPager2 = view as ViewPager2
        val pagerController = value as PagerController
        // The target index comes from the passed view's current item, but the move is made on the
        // controller's pager, and only when its s flag is set.
        val nextItem = viewPager2.currentItem + 1
        val pager = pagerController.pager as ViewPager2
        if (pager.s) {
            pager.e(nextItem, true)
        }
        // Returns true whether or not the page moved.
        return true
    }

    /**
     * Inserts cues ordered by start time, placing them after any entries with an equal start.
     * Returns whether the new entry is the one active at time. For example, adding [50,open) at
     * time 120 when an entry starts at 100 returns false, because the later entry takes over at
     * 100.
     */
    override fun addSegment(cues: TimedCues, time: Long): Boolean {
        val snapshots = value as java.util.ArrayList<TimedCues>
        val startTimeUs = cues.startTimeUs
        var inRange = false
        // A start time is required; only the end may be the open sentinel.
        Guards.checkArgument(startTimeUs != -9223372036854775807L)
        if (startTimeUs <= time) {
            val endTimeUs = cues.endTimeUs
            if (endTimeUs == -9223372036854775807L || time < endTimeUs) inRange = true
        }
        for (i in snapshots.indices.reversed()) {
            if (startTimeUs >= snapshots[i].startTimeUs) {
                snapshots.add(i + 1, cues)
                return inRange
            }
            // Each existing entry that ends up after the new one and starts by time overrides it,
            // so the result becomes false.
            if (snapshots[i].startTimeUs <= time) inRange = false
        }
        snapshots.add(0, cues)
        return inRange
    }

    /**
     * Despite the name, this starts playback if the player is stopped, clearing both pause flags
     * and hiding the play button. It then always applies 2.0 speed and hides the controls.
     */
    override fun pausePlayback() {
        val playerFragment = value as PlayerFragment
        val player = playerFragment.player
        if (player != null && !player.mediaPlayer.isPlaying()) {
            playerFragment.pauseState.userPaused = false
            playerFragment.pauseState.autoPaused = false
            playerFragment.play("resume")
            playerFragment.playerView.setPlayBtnVisible(false)
        }
        playerFragment.player?.applySpeed(2.0f)
        playerFragment.controlsView.setVisibility(8)
        val parentFragment: Fragment? = playerFragment.parentFragment
        if (parentFragment is PlayerHostFragment) {
            (parentFragment as PlayerHostFragment).onControlsVisibilityChanged(false)
        }
    }

    override fun getDurationUs(): Long = 0L
    override
    fun getTrackData(index: Long): SegmentUri {
        // Returns the held segment URI for every index.
        val segmentUri = value as SegmentUri
        return segmentUri
    }

    override fun createNativeView(): Any {
        val unscaledBorderState = value as UnscaledBorderState
        // The context comes from the holder inside the held UnscaledBorderState.
        return ListenerRegistry((unscaledBorderState.holder as ContextHolder).context as Context)
    }

    override
    /**
     * Toggles playback. A playing player is paused and marked user-paused with the play button
     * shown; otherwise both pause flags are cleared, the button is hidden and playback resumes.
     */
    fun resumePlayback() {
        val playerFragment = value as PlayerFragment
        val playerParam: PauseState = playerFragment.pauseState
        val player = playerFragment.player
        if (player != null && player.mediaPlayer.isPlaying()) {
            playerParam.userPaused = true
            playerFragment.pause()
            playerFragment.playerView.setPlayBtnVisible(true)
        } else {
            playerParam.userPaused = false
            playerParam.autoPaused = false
            playerFragment.playerView.setPlayBtnVisible(false)
            playerFragment.play("resume")
        }
    }
}
