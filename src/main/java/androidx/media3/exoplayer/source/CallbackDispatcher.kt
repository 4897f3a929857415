/*
 * Adapts captured values to many single-method callback interfaces, so one object can serve as a
 * database step, player listener, task listener, ad listener or network callback. Each instance
 * holds an integer kind plus two captured values, first and second. Every method casts these to
 * the types it needs and forwards to the real work, so the kind and value types given at
 * construction must match the callback the instance is used as. Methods with several branches pick
 * one by kind and send every other kind to their else branch. The largest path is the analytics
 * callback c, which turns a batch of player events into session updates and platform
 * playback-metrics reports, using formats that invoke records first.
 */
package androidx.media3.exoplayer.source

import ads_mobile_sdk.f7_2
import ads_mobile_sdk.jg_2
import ads_mobile_sdk.wx2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.net.http.UrlResponseInfo
import android.os.SystemClock
import android.os.Trace
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.applovin.impl.m5_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.applovin.mediation.adapters.UnityAdsMediationAdapter
import com.applovin.mediation.ads.MaxAppOpenAd
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity
import com.unity3d.ads.IUnityAdsTokenListener
import com.zenvovia.application.MainApplication

import gh.h2_2

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import you.drama.shorts.R

/**
 * Holder for many small callbacks; [kind] selects the behaviour of methods shared by several callers,
 * [first] and [second] are the captured values.
 */
class CallbackDispatcher(val kind: Int, val first: Any?, val second: Any?) : v5.n, b5.g_2, z2.j_2,
    OnCompleteListener<Any?>, b50.w_2, b50.a1_2, dh.b_2, ch.g_2, v.a_2, MolocoBidTokenListener,
    IUnityAdsTokenListener, com.google.ads.mediation.applovin.e_2,
    com.mbridge.msdk.config.component.load.downloader.database.c_2.a_2, xr.i_2, cf.k_2, ym.d_2,
    Continuation<Any?, Any?>, MaxAdRevenueListener, aj.n, aj.m_2, rw.d_2, b5.l_2, b5.k_2 {

    /**
     * Hands the loaded database entry to the static g_2.a together with the captured downloader
     * and CountDownLatch, so any waiting or counting down on the latch is decided inside that
     * helper.
     */
    override fun a(entry: com.mbridge.msdk.config.component.load.downloader.database.b_2?) {
        com.mbridge.msdk.config.component.load.downloader.core.g_2.a(
            first as com.mbridge.msdk.config.component.load.downloader.core.g_2,
            second as CountDownLatch, entry)
    }

    override fun accept(value: Any?) {
        // Kind 1 treats first as an o0_2 and calls the consumer's c. Every other kind treats first
        // as an ax.f_2 and calls b. Both branches pass the dispatcher's a and b fields plus the
        // d0_2 load data unchanged.
        when (kind) {
            1 -> {
                val dispatcher = first as o0_2
                val loadData = second as d0_2
                (value as p0_2).c(dispatcher.a, dispatcher.b, loadData)
            }

            else -> {
                val dispatcher = first as ax.f_2
                val loadData = second as d0_2
                (value as hx.f0_2).b(dispatcher.a, dispatcher.b, loadData)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            // Builds one page of at most config.b_4 events. It first reads events at the transport
            // context's own priority, then tops up from the other priorities, and finally attaches
            // stored metadata to each event.
            9 -> {
                val store = first as ch.i_2
                val transportContext = second as vg.i_2
                val database = input as SQLiteDatabase
                val config = store.e
                val events = store.l(database, transportContext, config.b_4)
                // Fill the remaining page with events of the other priorities.
                for (priority in sg.d_2.values()) {
                    // The context's own priority is skipped because its events were already read
                    // by the first query.
                    if (priority != transportContext.c) {
                        val remaining = config.b_4 - events.size
                        if (remaining <= 0) {
                            break
                        }
                        // The same query is repeated through transportContext.b(priority), limited
                        // to the space still left in the page.
                        events.addAll(store.l(database, transportContext.b(priority), remaining))
                    }
                }
                val metadataById = HashMap<Long, MutableSet<ch.h_2>>()
                // Builds the id list for a single metadata query. For example, events with ids 3,
                // 7 and 9 give "event_id IN (3,7,9)". No comma is added after the last id.
                val selection = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    selection.append((events[i] as ch.b_2).a)
                    if (i < events.size - 1) {
                        selection.append(',')
                    }
                }
                selection.append(')')
                val cursor = database.query("event_metadata", arrayOf("event_id", "name", "value"),
                    selection.toString(), null, null, null, null)
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        // Groups metadata rows by event id in a set, so each event's name/value
                        // pairs can be applied in one pass later.
                        var metadata = metadataById[eventId]
                        if (metadata == null) {
                            metadata = HashSet()
                            metadataById[eventId] = metadata
                        }
                        metadata.add(ch.h_2(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    cursor.close()
                }
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as ch.b_2
                    val eventId = event.a
                    // Events with no metadata rows are left exactly as they were read.
                    if (!metadataById.containsKey(eventId)) {
                        continue
                    }
                    // Rebuilds the event's payload with every stored name/value pair. The rebuilt
                    // event then replaces the old one through the iterator, so the page keeps its
                    // original order and ids.
                    val eventBuilder = event.c.c()
                    for (metadata in metadataById[eventId]!!) {
                        eventBuilder.a(metadata.a, metadata.b)
                    }
                    iterator.set(ch.b_2(eventId, event.b, eventBuilder.b()))
                }
                return events
            }

            else -> {
                // Every kind other than 9 forwards to the static z with the captured ad object,
                // the motion event and the input.
                return com.applovin.impl.sdk.ad.b_2.z(first as com.applovin.impl.sdk.ad.b_2,
                    second as MotionEvent, input as m5_2)
            }
        }
    }

    /**
     * Pairs the incoming flags with holder.f in a t9.i0_2 and passes it, together with the
     * captured player, to the listener's d.
     */
    override fun b(listener: Any?, flags: y4.q_2?) {
        val holder = first as i5.h_2
        val player = second as y4.v0_2
        (listener as i5.b_2).d(player, t9.i0_2(flags, holder.f))
    }

    /**
     * Processes one batch of player events. For an hh.j_2 listener, it first updates the session
     * manager per event, then reports DRM type, a pending fatal error, track format changes,
     * network type and playback state through the metrics session held in c.
     */
    override fun c(listener: Any?, events: aj.h_2) {
        val collector = first as hh.g_2
        val player = second as gh.s1_2
        val analyticsListener = listener as hh.b_2
        val eventTimes = collector.f
        // Collects the collector's event time for each event id in the batch into a sparse array
        // keyed by id, so every later step can look up the time of a specific event.
        val eventTimeArray = SparseArray<hh.a_2>(events.a.size())
        for (i in 0 until events.a.size()) {
            val event = events.a(i)
            val eventTime = eventTimes.get(event) as hh.a_2
            eventTimeArray.append(event, eventTime)
        }
        val metricsListener = analyticsListener as hh.j_2
        if (events.a.size() != 0) {
            for (eventIndex in 0 until events.a.size()) {
                val event = events.a(eventIndex)
                val eventTime = eventTimeArray.get(event)!!
                // For event 0, under the session manager's lock, the stored timeline e is replaced
                // by the event's. A session survives only when b accepts the old and new timelines
                // and a returns false for the event time. Otherwise the session is removed and, if
                // its e flag is set, reported to d, with f cleared first when it was the current
                // session.
                if (event == 0) {
                    val sessionManager = metricsListener.b
                    synchronized(sessionManager) {
                        val previousTimeline = sessionManager.e
                        sessionManager.e = eventTime.b
                        val iterator = sessionManager.c.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as hh.h_2
                            if (session.b(previousTimeline, sessionManager.e) && !session.a(eventTime)) {
                                continue
                            }
                            iterator.remove()
                            if (session.e) {
                                if (session.a == sessionManager.f) {
                                    sessionManager.f = null
                                }
                                sessionManager.d.d(eventTime, session.a)
                            }
                        }
                        sessionManager.c(eventTime)
                    }
                } else if (event == 11) {
                    val sessionManager = metricsListener.b
                    val discontinuityReason = metricsListener.k
                    synchronized(sessionManager) {
                        val isAutoTransition = discontinuityReason == 0
                        val iterator = sessionManager.c.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as hh.h_2
                            if (session.a(eventTime)) {
                                iterator.remove()
                                if (session.e) {
                                    val isActive = session.a == sessionManager.f
                                    if (isAutoTransition && isActive) {
                                        session.f
                                    }
                                    if (isActive) {
                                        sessionManager.f = null
                                    }
                                    sessionManager.d.d(eventTime, session.a)
                                }
                            }
                        }
                        sessionManager.c(eventTime)
                    }
                } else {
                    // Every other event id is passed to the session manager's d with its event
                    // time.
                    metricsListener.b.d(eventTime)
                }
            }

            // One timestamp is taken per batch, so all reports made in this call share the same
            // time since creation, measured from d.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (events.a.get(0)) {
                val eventTime = eventTimeArray.get(0)!!
                // Runs only while a metrics builder j exists. It receives the timeline and media
                // period id of the event-0 time.
                if (metricsListener.j != null) {
                    metricsListener.c(eventTime.b, eventTime.d)
                }
            }

            if (events.a.get(2) && metricsListener.j != null) {
                // Scans the player's track groups for the DRM init data of the first track whose
                // flag in f is set. The labelled break stops the outer scan at the first non-null
                // value.
                val groups = (player as gh.d0_2).v0().b.listIterator(0)
                // First DRM init data of a selected track, if any.
                var drmInitData: DrmInitData? = null
                search@ while (groups.hasNext()) {
                    val group = groups.next() as h2_2
                    for (trackIndex in 0 until group.b) {
                        if (group.f[trackIndex]) {
                            drmInitData = group.c.e[trackIndex].p
                            if (drmInitData != null) {
                                break@search
                            }
                        }
                    }
                }
                if (drmInitData != null) {
                    val builder = metricsListener.j as PlaybackMetrics.Builder
                    // The type starts at 1, and the first scheme whose uuid equals one of the
                    // three gh.g_2 constants sets it to 3, 2 or 6. Example: if the second scheme
                    // matches gh.g_2.e, the type becomes 2 and later schemes are not checked.
                    var drmType = 1
                    for (j in 0 until drmInitData.e) {
                        val uuid = drmInitData.b_4[j].c
                        if (uuid == gh.g_2.d) {
                            drmType = 3
                            break
                        } else if (uuid == gh.g_2.e) {
                            drmType = 2
                            break
                        } else if (uuid == gh.g_2.c) {
                            drmType = 6
                            break
                        }
                    }
                    i5.k_2.m(builder, drmType)
                }
            }

            if (events.a.get(1011)) {
                // Counts batches that contain event 1011, at most one increment per batch.
                metricsListener.z++
            }

            // A pending fatal error n is reported once, then cleared and A is set after the
            // report.
            val fatalError = metricsListener.n
            if (fatalError != null) {
                val errorCode = fatalError.b_4
                val context = metricsListener.a
                val isLoading = metricsListener.v == 4
                // Maps the player error to the platform's error code and sub-code.
                val errorInfo = if (errorCode == 1001) {
                    aj.s_2(20, 0, 2)
                } else {
                    val isRendererError: Boolean
                    val formatSupport: Int
                    if (fatalError is gh.l_2) {
                        isRendererError = fatalError.d == 1
                        formatSupport = fatalError.h
                    } else {
                        isRendererError = false
                        formatSupport = 0
                    }
                    val cause = fatalError.cause!!
                    // IO causes are classified by exception type in a fixed order, so a cause
                    // matching an earlier test never reaches a later one.
                    if (cause is IOException) {
                        if (cause is yi.d0_2) {
                            aj.s_2(5, cause.e, 2)
                        } else if (cause is yi.c0_2 || cause is gh.j1_2) {
                            aj.s_2(if (isLoading) 10 else 11, 0, 2)
                        } else if (cause is yi.b0_2 || cause is yi.r0_2) {
                            // When connectivity reports 1, code 3 is used before the underlying
                            // network exception is examined.
                            if (aj.a0_2.c(context).d() == 1) {
                                aj.s_2(3, 0, 2)
                            } else {
                                val networkCause = cause.cause
                                if (networkCause is UnknownHostException) {
                                    aj.s_2(6, 0, 2)
                                } else if (networkCause is SocketTimeoutException) {
                                    aj.s_2(7, 0, 2)
                                } else if (cause is yi.b0_2 && cause.d == 1) {
                                    aj.s_2(4, 0, 2)
                                } else {
                                    aj.s_2(8, 0, 2)
                                }
                            }
                        } else if (errorCode == 1002) {
                            aj.s_2(21, 0, 2)
                        } else if (cause is lh.b_2) {
                            val drmCause = cause.cause!!
                            val sdkInt = aj.l0_2.a
                            // The SDK checks guard platform DRM exception types that exist only
                            // from those API levels. For a state exception, the sub-code is parsed
                            // from diagnosticInfo and mapped. Example: n(subCode) of 6003 gives
                            // code 28, and any unlisted value gives 27.
                            if (sdkInt >= 21 && drmCause is MediaDrm.MediaDrmStateException) {
                                val subCode = aj.l0_2.o(drmCause.diagnosticInfo)
                                val code = when (aj.l0_2.n(subCode)) {
                                    6002 -> 24
                                    6003 -> 28
                                    6004 -> 25
                                    6005 -> 26
                                    else -> 27
                                }
                                aj.s_2(code, subCode, 2)
                            } else if (sdkInt >= 23 && drmCause is MediaDrmResetException) {
                                aj.s_2(27, 0, 2)
                            } else if (sdkInt >= 18 && drmCause is NotProvisionedException) {
                                aj.s_2(24, 0, 2)
                            } else if (sdkInt >= 18 && drmCause is DeniedByServerException) {
                                aj.s_2(29, 0, 2)
                            } else if (drmCause is lh.i_2) {
                                aj.s_2(23, 0, 2)
                            } else if (drmCause is lh.a_2) {
                                aj.s_2(28, 0, 2)
                            } else {
                                aj.s_2(30, 0, 2)
                            }
                        } else if (cause is yi.x_2 && cause.cause is FileNotFoundException) {
                            val notFound = cause.cause!!
                            val osError = notFound.cause
                            // A file that was not found because the OS reported EACCES gets code
                            // 32; any other missing file gets 31.
                            if (aj.l0_2.a >= 21 && osError is ErrnoException && osError.errno == OsConstants.EACCES) {
                                aj.s_2(32, 0, 2)
                            } else {
                                aj.s_2(31, 0, 2)
                            }
                        } else {
                            aj.s_2(9, 0, 2)
                        }
                    } else if (isRendererError && (formatSupport == 0 || formatSupport == 1)) {
                        aj.s_2(35, 0, 2)
                    } else if (isRendererError && formatSupport == 3) {
                        aj.s_2(15, 0, 2)
                    } else if (isRendererError && formatSupport == 2) {
                        aj.s_2(23, 0, 2)
                    } else if (cause is yh.n) {
                        aj.s_2(13, aj.l0_2.o(cause.e), 2)
                    } else if (cause is yh.j_2) {
                        aj.s_2(14, aj.l0_2.o(cause.b), 2)
                    } else if (cause is OutOfMemoryError) {
                        aj.s_2(14, 0, 2)
                    } else if (cause is ih.n) {
                        aj.s_2(17, cause.b_4, 2)
                    } else if (cause is ih.o) {
                        aj.s_2(18, cause.b_4, 2)
                    } else if (aj.l0_2.a >= 16 && cause is MediaCodec.CryptoException) {
                        val cryptoErrorCode = cause.errorCode
                        val code = when (aj.l0_2.n(cryptoErrorCode)) {
                            6002 -> 24
                            6003 -> 28
                            6004 -> 25
                            6005 -> 26
                            else -> 27
                        }
                        aj.s_2(code, cryptoErrorCode, 2)
                    } else {
                        aj.s_2(22, 0, 2)
                    }
                }
                metricsListener.c.reportPlaybackErrorEvent(
                    i5.l_2.j()
                        .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d)
                        .setErrorCode(errorInfo.b_4)
                        .setSubErrorCode(errorInfo.c)
                        .setException(fatalError)
                        .build())
                metricsListener.A = true
                metricsListener.n = null
            }

            // When event 2 is in the batch and at least one track type is present, each absent
            // type whose format is still recorded has that format cleared. A null format is then
            // reported for that type.
            if (events.a.get(2)) {
                val tracks = (player as gh.d0_2).v0()
                val hasVideo = tracks.a(2)
                val hasAudio = tracks.a(1)
                val hasText = tracks.a(3)
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo && !aj.l0_2.a(metricsListener.r, null)) {
                        metricsListener.r = null
                        metricsListener.e(1, elapsedRealtime, null)
                    }
                    if (!hasAudio && !aj.l0_2.a(metricsListener.s, null)) {
                        metricsListener.s = null
                        metricsListener.e(0, elapsedRealtime, null)
                    }
                    if (!hasText && !aj.l0_2.a(metricsListener.t, null)) {
                        metricsListener.t = null
                        metricsListener.e(2, elapsedRealtime, null)
                    }
                }
            }
            // A pending video format is applied only once its s field is not -1. Until then it
            // stays pending and is retried on the next batch.
            if (metricsListener.a(metricsListener.o)) {
                val videoFormat = metricsListener.o.c as gh.m0_2
                if (videoFormat.s != -1) {
                    if (!aj.l0_2.a(metricsListener.r, videoFormat)) {
                        metricsListener.r = videoFormat
                        metricsListener.e(1, elapsedRealtime, videoFormat)
                    }
                    metricsListener.o = null
                }
            }
            // Pending audio and text formats are reported only when they differ from the recorded
            // ones, and are cleared either way.
            if (metricsListener.a(metricsListener.p)) {
                val audioFormat = metricsListener.p.c as gh.m0_2
                if (!aj.l0_2.a(metricsListener.s, audioFormat)) {
                    metricsListener.s = audioFormat
                    metricsListener.e(0, elapsedRealtime, audioFormat)
                }
                metricsListener.p = null
            }
            if (metricsListener.a(metricsListener.q)) {
                val textFormat = metricsListener.q.c as gh.m0_2
                if (!aj.l0_2.a(metricsListener.t, textFormat)) {
                    metricsListener.t = textFormat
                    metricsListener.e(2, elapsedRealtime, textFormat)
                }
                metricsListener.q = null
            }
            // Maps the connectivity reading to the reported network type. Example: a reading of 3
            // is reported as 4, and any unlisted reading as 1. Only a change from the last
            // reported type in m sends a network event.
            val networkType = when (aj.a0_2.c(metricsListener.a).d()) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
            if (networkType != metricsListener.m) {
                metricsListener.m = networkType
                metricsListener.c.reportNetworkEvent(
                    i5.l_2.i()
                        .setNetworkType(networkType)
                        .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d)
                        .build())
            }
            val exoPlayer = player as gh.d0_2
            // Flag u holds only while the player state is 2, so leaving that state clears it.
            if (exoPlayer.z0() != 2) {
                metricsListener.u = false
            }
            exoPlayer.a1()
            // Flag w is cleared when m0.f is null and set when event 10 arrives. Otherwise it
            // keeps its previous value.
            if (exoPlayer.m0.f == null) {
                metricsListener.w = false
            } else if (events.a.get(10)) {
                metricsListener.w = true
            }
            val playerState = exoPlayer.z0()
            // Chooses the state by precedence: u gives 5, then w gives 13, then the player state.
            // Example: state 3 with y0 true and m0.m equal to 0 gives 3, while a nonzero m0.m
            // gives 9.
            val newState = if (metricsListener.u) {
                5
            } else if (metricsListener.w) {
                13
            } else if (playerState == 4) {
                11
            } else if (playerState == 2) {
                val currentState = metricsListener.l
                if (currentState == 0 || currentState == 2) {
                    2
                } else if (!exoPlayer.y0()) {
                    7
                } else {
                    exoPlayer.a1()
                    if (exoPlayer.m0.m == 0) 6 else 10
                }
            } else if (playerState == 3) {
                if (!exoPlayer.y0()) {
                    4
                } else {
                    exoPlayer.a1()
                    if (exoPlayer.m0.m != 0) 9 else 3
                }
            } else if (playerState == 1 && metricsListener.l != 0) {
                // State 1 gives 12 only once some state has been recorded. Otherwise the recorded
                // state is kept.
                12
            } else {
                metricsListener.l
            }
            // Only transitions are reported, and each transition also sets A.
            if (metricsListener.l != newState) {
                metricsListener.l = newState
                metricsListener.A = true
                metricsListener.c.reportPlaybackStateEvent(
                    i5.l_2.l()
                        .setState(metricsListener.l)
                        .setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d)
                        .build())
            }
            // Event 1028 clears the current session and removes all sessions, reporting each
            // flagged one to d when that listener is set. The method returns because this is its
            // final step.
            if (events.a.get(1028)) {
                val sessionManager = metricsListener.b
                val eventTime = eventTimeArray.get(1028)!!
                synchronized(sessionManager) {
                    sessionManager.f = null
                    val iterator = sessionManager.c.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as hh.h_2
                        iterator.remove()
                        if (session.e) {
                            val sessionListener = sessionManager.d
                            sessionListener?.d(eventTime, session.a)
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Returns a single extractor: an s6.h_2 built from factory.c.i(format) when factory.c.j
     * accepts the format, otherwise a u_2 for the format.
     */
    override fun createExtractors_2(): Array<v5.k_2> {
        val factory = first as v_2
        val format = second as androidx.media3.common.b_2
        return arrayOf<v5.k_2>(if (factory.c.j(format)) s6.h_2(factory.c.i(format)) else u_2(format))
    }

    /**
     * Stores the sink and file on the captured object before running its h callback, so the
     * callback sees both values. Nothing runs when h is null.
     */
    override fun d(file: File) {
        val slave = first as df.f_2
        val sink = second as df.b_2
        slave.g = sink
        slave.f = file
        val onReady = slave.h
        onReady?.run()
    }

    /**
     * Forwards the completer with the captured context and f7_2 to the static jg_2.a and returns
     * its result.
     */
    override fun e(completer: z2.i_2): Any? {
        return jg_2.a(first as Context, second as f7_2, completer)
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 7 deletes the given event rows in one statement built from the id list text
            // produced by ch.i_2.t. An empty id list compiles no statement.
            7 -> {
                val uploader = first as bh.i_2
                val eventIds = second as Iterable<*>
                val store = uploader.d as ch.i_2
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + ch.i_2.t(eventIds)
                    store.h().compileStatement(sql).execute()
                }
                return null
            }

            else -> {
                // Every other kind records each map entry's Int count under INVALID_PAYLOD, keyed
                // by the entry's String, in the uploader's j store.
                val uploader = first as bh.i_2
                for (entry in (second as HashMap<*, *>).entries) {
                    val metricsStore = uploader.j as ch.i_2
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    metricsStore.o(count, yg.c_2.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    /**
     * Wraps the registrar's factory call in a trace section named by first. endSection runs in
     * finally, so begin and end stay paired even when the call throws.
     */
    override fun f(container: cm.k_2): Any? {
        val sectionName = first as String
        val registrar = second as ym.a_2
        try {
            Trace.beginSection(sectionName)
            return registrar.f.f(container)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Binds the guide page's views. It tints the background panel, keeps the lock icon and app
     * screen views in the page's d and c, shows the launcher icon fetched through the app holder,
     * clears iv_app and attaches listeners to the page's two animations e and f.
     */
    override fun g(view: View) {
        val page = first as MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.a_2
        val appHolder = second as t9.h0_2
        view.findViewById<ImageView>(R.id_2.iv_background_panel).setColorFilter(-16776961)
        page.d = view.findViewById<ImageView>(R.id_2.iv_lock_icon)
        view.findViewById<ImageView>(R.id_2.iv_app_icon)
            .setImageDrawable(((appHolder.b as uo.c_2).b_4 as MainApplication).getDrawable(R.mipmap.ic_launcher))
        view.findViewById<ImageView>(R.id_2.iv_app).setImageDrawable(null)
        page.c = view.findViewById<View>(R.id_2.v_app_screen)
        page.e.setAnimationListener(com.welvelix.common.permissionguide.activity.a_2(page))
        page.f.setAnimationListener(com.welvelix.common.permissionguide.activity.b_2(page))
    }

    /**
     * Builds a primitive from the key's a() and the parameters' a(), passing on any
     * GeneralSecurityException from the factory.
     */
    @Throws(GeneralSecurityException::class)
    fun h(key: bm.f_2): Any? {
        val primitiveFactory = first as hm.n0
        val parameters = second as hm.o0_2
        return primitiveFactory.a(key.a(), parameters.a())
    }

    override fun invoke(payload: Any?) {
        when (kind) {
            // Kind 24 records a load's format as a pending format tagged with the session id,
            // which c later reports. Only events with a media period id are recorded. Example: a
            // track type of 1 fills p, while any type other than 0 to 3 records nothing.
            24 -> {
                val eventTime = first as hh.a_2
                val loadData = second as ki.t_2
                val metricsListener = payload as hh.j_2
                val mediaPeriodId = eventTime.d
                if (mediaPeriodId != null) {
                    val format = loadData.c
                    val sessionManager = metricsListener.b
                    val timeline = eventTime.b
                    val sessionId = sessionManager.b(timeline, mediaPeriodId)
                    val pendingFormat = t9.i0_2(22, format, sessionId)
                    when (loadData.b) {
                        0, 2 -> metricsListener.o = pendingFormat
                        1 -> metricsListener.p = pendingFormat
                        3 -> metricsListener.q = pendingFormat
                        else -> return
                    }
                }
            }

            else -> {
                // Every other kind passes the captured event time and load data to the listener's
                // a.
                val eventTime = first as i5.a_2
                val loadData = second as d0_2
                (payload as i5.b_2).a(eventTime, loadData)
            }
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        when (kind) {
            // Kind 21 reports banner revenue with the banner's c as the unit id. Every other kind
            // reports rewarded revenue with the captured unit id and activity.
            21 -> {
                val bannerAd = first as ha.l_2
                val context = second as Context
                ha.d_2.a().c(context, u9.a_2.Banner, ad, "B_Test", bannerAd.c, null)
            }

            else -> {
                val activity = first as Activity
                val adUnitId = second as String
                ha.d_2.a().c(activity, u9.a_2.Rewarded, ad, "R_Test", adUnitId, null)
            }
        }
    }

    /**
     * Forwards the token or error type to the adapter's static h, along with the captured signal
     * listener.
     */
    override fun onBidTokenResult(token: String?, errorType: MolocoAdError.ErrorType?) {
        MolocoMediationAdapter.h(first as MolocoMediationAdapter, second as MaxSignalCollectionListener,
            token, errorType)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 3 completes the captured source through wx2.a, and kind 19 hands the captured
            // Intent to fo.g_2.a.
            3 -> {
                (first as wx2).a(second as TaskCompletionSource<*>, task)
            }

            19 -> {
                (first as fo.g_2).a(second as Intent)
            }

            else -> {
                // Every other kind handles an unsubscribe result. On success the topic is removed
                // from the stored set, which is written back only if the topic was present. A
                // failure is only logged.
                val topicManager = first as hr.c_2
                val topic = second as String
                val log = hr.c_2.e
                if (task.isSuccessful) {
                    log.b("Unsubscribe the topic $topic succeeded")
                    val context = topicManager.d
                    val topics = hr.a_2.a(context)
                    if (topics.remove(topic)) {
                        hr.a_2.b(context, topics)
                    }
                } else {
                    log.c("Unsubscribe the topic $topic failed", null)
                }
            }
        }
    }

    override fun onInitializeSuccess() {
        val adapter = first as com.google.ads.mediation.applovin.n
        val adUnitId = second as String
        // The ad is stored on the adapter before its listener is set and loading starts. Loading
        // goes through the stored field d.
        val appOpenAd = MaxAppOpenAd(adUnitId)
        adapter.d = appOpenAd
        appOpenAd.setListener(adapter)
        val loadedAd = adapter.d
        loadedAd?.loadAd()
    }

    /**
     * Forwards the token with the captured signal listener to the adapter's static a.
     */
    override fun onUnityAdsTokenReady(token: String?) {
        UnityAdsMediationAdapter.a(first as UnityAdsMediationAdapter, second as MaxSignalCollectionListener, token)
    }

    @Throws(IOException::class)
    override fun run_2(): Any? {
        when (kind) {
            // Kind 4 opens a connection for the captured URL through the factory's a. Every other
            // kind converts the response info and reports onResponseStarted to the callback's a,
            // passing the callback's b.
            4 -> {
                val connectionFactory = first as b50.h_2
                val url = second as URL
                return connectionFactory.a.openConnection(url)
            }

            else -> {
                val callback = first as b50.o
                val info = second as UrlResponseInfo
                val responseInfo = b50.s_2.b(info)
                callback.a.onResponseStarted(callback.b, responseInfo)
                return null
            }
        }
    }

    /**
     * Removes the key from the deduplicator's map b under its lock, so a later request for the
     * same key is not matched to this finished task. The task itself is returned unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        val deduplicator = first as fo.h_2
        val key = second as String
        synchronized(deduplicator) {
            deduplicator.b.remove(key)
            return task
        }
    }

    @Throws(IOException::class)
    override fun run() {
        // Reads one chunk into the captured buffer and counts the read in w. A missing channel is
        // treated like end of body.
        val request = first as b50.z0_2
        val buffer = second as ByteBuffer
        val channel = request.n
        val read: Int
        if (channel != null) {
            request.w++
            read = channel.read(buffer)
        } else {
            read = -1
        }
        val callback = request.a
        // When bytes were read, onReadCompleted is posted and the method returns without touching
        // the request state.
        if (read != -1) {
            val responseInfo = request.o
            callback.b(ah.a_2(callback, responseInfo, buffer, 5), "onReadCompleted")
            return
        }
        val openChannel = request.n
        openChannel?.close()
        // End of body: mark the request finished and report success once.
        if (request.f.compareAndSet(5, 7)) {
            request.d(b50.r0_2(request, 2), "fireDisconnect")
            val responseInfo = request.o
            callback.c(b50.v0_2(callback, responseInfo, 1), "onSucceeded")
        }
    }
}
