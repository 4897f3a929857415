/*
 * Implements several unrelated callback interfaces in one class and forwards each call to a single
 * untyped `target`, which each method casts to the type it needs. The constructor picks what
 * `target` holds: an object passed in, a private shared-preferences handle, a concurrent map, an
 * `aj.g_2`, or a `k40.p_2` built from idle and keep-alive limits. Some methods hold real logic
 * rather than plain forwarding: a suspend bid-token HTTP fetch that maps failures to numeric
 * codes, init retry backoff, a connect-plan retry loop, playback hang detection, trace-to-proto
 * conversion, buffer pooling and measurement session handling. No method checks `target` before
 * casting, so calling one whose expected type differs from what `target` holds throws at the cast.
 */
package ads3

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.Window
import com.facebook.FacebookSdk
import com.google.android.gms.common.util.Clock
import com.google.android.gms.measurement.internal.zzgu
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzoc
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.protobuf.InvalidProtocolBufferException
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.k0_2
import com.moloco.sdk.internal.l0_2
import com.moloco.sdk.internal.y_2
import com.vungle.ads.nativead.NativeVideoListener
import io.bidmachine.TrackEventType
import io.bidmachine.p2_2
import io.bidmachine.q2_2
import io.bidmachine.protobuf.InitResponse
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Most methods cast `target` on every call instead of storing a typed copy, so one instance serves
 * only the interface whose type matches what `target` currently holds; it is a public mutable
 * field and can be swapped later.
 */
class DelegatingCallbacks(@JvmField var target: Any?) :
    wv.b_2,
    k40.g_2,
    s20.a_2,
    r.j_2,
    mi.f_2,
    NativeVideoListener,
    rk.c_2,
    zj.i_2,
    q00.g_2 {

    constructor() : this(null)

    /**
     * Only ids 5, 15 and 22 give a non-null target; any other id leaves `target` null, and any
     * later method that casts it to a non-null type fails.
     */
    constructor(id: Int) : this(null) {
        if (id == 5) {
            val sharedPreferences = FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            lo.b_2(7)
            target = sharedPreferences
        } else if (id == 15) {
            target = ConcurrentHashMap<Any, Any>()
        } else if (id == 22) {
            target = aj.g_2(1)
        } else {
            target = null
        }
    }

    constructor(maxIdle: Int, keepAlive: Long) : this(null) {
        target = k40.p_2(j40.d_2.l, maxIdle, keepAlive)
    }
    companion object {

        @JvmField
        @Volatile
        var callbacks: DelegatingCallbacks? = null

        @JvmStatic
        fun getInstance(): DelegatingCallbacks {
            if (callbacks == null) {
                synchronized(DelegatingCallbacks::class.java) {
                    if (callbacks == null) {
                        callbacks = DelegatingCallbacks()
                    }
                }
            }
            return callbacks!!
        }

        /**
         * Requires `target` to be a `q10.d_2` client. Every outcome returns a value instead of
         * throwing, except coroutine cancellation and non-parse errors while reading the body:
         * failures come back as `k0_2(y_2(message, code))` with -101 for timeout, -102 for unknown
         * host, -100 for any other request exception, the status code for a non-success status,
         * and `d20.w_2.l.b` for a parse failure; success comes back as `l0_2`.
         */
        @JvmStatic
        suspend fun DelegatingCallbacks.fetchBidToken(url: String): Any {
            val response: a20.a_2 = try {
                val client = this.target as q10.d_2
                val httpRequest = z10.c_2()
                httpRequest.c(d20.t_2.c)
                z10.e_2.b(httpRequest, url)
                z10.e_2.a(httpRequest, ap.o(this))
                xa.m_2.k(httpRequest, d20.d_2.b)

                // Request body
                val requestBody: Any? = buildRequestBytes()
                if (requestBody == null) {
                    httpRequest.d = g20.a_2.a
                    // The reflective type lookup is guarded so that, if it throws, `n20.a_2` still
                    // receives the class with a null type instead of the request failing.
                    val bodyType: KType? = try {
                        typeOf<ByteArray>()
                    } catch (e: Throwable) {
                        null
                    }
                    httpRequest.b(n20.a_2(ByteArray::class, bodyType))
                } else if (requestBody is g20.c_2) {
                    httpRequest.d = requestBody
                    httpRequest.b(null)
                } else {
                    httpRequest.d = requestBody
                    val bodyType: KType? = try {
                        typeOf<ByteArray>()
                    } catch (e: Throwable) {
                        null
                    }
                    httpRequest.b(n20.a_2(ByteArray::class, bodyType))
                }

                // Set request timeout.
                df.h_2.e(httpRequest, 2800L)

                httpRequest.c(d20.t_2.c)
                a20.i_2(httpRequest, client).b() as a20.a_2
            } catch (e: w10.r0_2) {
                // Request timed out.
                MolocoLogger.error("BidTokenApi", "Request timeout exception", e)
                return k0_2(
                    y_2(
                        "bidtoken request failed due to timeout",
                        -101
                    )
                )
            } catch (e: UnknownHostException) {
                // Will be here if device cannot connect to Host.
                MolocoLogger.error("BidTokenApi", "Unknown Host Request exception", e)
                return k0_2(
                    y_2(
                        "bidtoken request failed due to not being able to connect to host",
                        -102
                    )
                )
            } catch (e: CancellationException) {
                // This catch must stay before the generic `Exception` catch, because
                // `CancellationException` is an `Exception`; otherwise coroutine cancellation
                // would be swallowed and reported as error -100.
                throw e
            } catch (e: Exception) {
                MolocoLogger.error("BidTokenApi", "Bid Token API Request exception", e)
                return k0_2(
                    y_2(
                        "bidtoken request failed due to unknown exception",
                        -100
                    )
                )
            }

            // Only the single status `d20.w_2.d` counts as success; any other status ends the call
            // and uses that status's own `b` as the error code.
            if (response.d() != d20.w_2.d) {
                return k0_2(
                    y_2(
                        "bidtoken request failed",
                        response.d().b
                    )
                )
            }

            // Only a protobuf parse failure is caught here, so an exception while reading the body
            // as a byte array propagates to the caller.
            return try {
                // Deserialize response
                val responseBytes = response.b().a(
                    n20.a_2(
                        ByteArray::class,
                        try {
                            typeOf<ByteArray>()
                        } catch (e: Throwable) {
                            null
                        }
                    )
                ) as ByteArray
                val bidTokenResponse = com.moloco.sdk.g_2.l(responseBytes)
                val bidToken: String = bidTokenResponse.d()
                val pk: String = bidTokenResponse.j()

                l0_2(
                    com.moloco.sdk.internal.services.bidtoken.m_2(
                        bidToken,
                        pk,
                        if (bidTokenResponse.k()) {
                            com.moloco.sdk.internal.services.bidtoken.g_2(bidTokenResponse.h().h())
                        } else {
                            com.moloco.sdk.internal.services.bidtoken.f_2.a
                        }
                    )
                )
            } catch (e: InvalidProtocolBufferException) {
                // Bid token proto parsing failed
                val errorMessage = "Bidtoken parsing failed. Reason: $e"

                k0_2(
                    y_2(
                        errorMessage,
                        d20.w_2.l.b
                    )
                )
            }
        }

        /**
         * Serializes a request built straight from the default builder, with no fields set by this
         * method.
         */
        @JvmStatic
        fun buildRequestBytes(): ByteArray {
            val request = com.moloco.sdk.c_2.d().build() as com.moloco.sdk.c_2
            return request.toByteArray()
        }
    }

    /**
     * The argument is only cast, never used; a null or differently typed argument throws before
     * `a()` is reached on the target.
     */
    override fun H(input: Any?) {
        input as q00.f_2
        (target as ew.o).a()
    }

    /**
     * Retry backoff after a failed init, used only while the controller's `f` is empty: a stored
     * delay of zero or less starts at `q2_2.j`, otherwise it doubles and is capped at `q2_2.k`, so
     * successive failures give j, 2j, 4j, and so on, until k. When `f` is non-empty the delay
     * stays 0, the listener is not told, and the retry runnable is posted at once. The
     * `InitLoading` event is finished with the error in both cases.
     */
    override fun a(error: Any?) {
        val adError = error as j10.a_2
        val initController = (target as p2_2).b
        var delay = 0L
        if (initController.f.isEmpty()) {
            val current = initController.h
            if (current <= 0L) {
                initController.h = q2_2.j
            } else {
                initController.h = current * 2L
                if (initController.h >= q2_2.k) {
                    initController.h = q2_2.k
                }
            }
            delay = initController.h
            wv.a_2.d(ch.f_2(delay))
            val initListener = initController.g
            if (initListener != null) {
                initListener.a(adError)
            }
        }
        val initRunnable = initController.d
        wv.j_2.b.postDelayed(initRunnable, delay)
        initController.c.eventFinish(TrackEventType.InitLoading, null, null, adError)
    }

    /**
     * Keeps taking plans from the target until one is ready and returns its result, or until the
     * target's cancel flag `k.q` is set, which ends in an "Canceled" IOException.
     */
    override fun b(): k40.o {
        var firstException: IOException? = null
        while (!(target as k40.q_2).k.q) {
            try {
                val plan = (target as k40.q_2).b()
                if (!plan.isReady) {
                    // If `f()` yields neither a follow-up plan nor a failure, `c()` is tried as a
                    // second attempt.
                    var connectResult = plan.f()
                    if (connectResult.b == null && connectResult.c == null) {
                        connectResult = plan.c()
                    }
                    val nextPlan = connectResult.b
                    val failure = connectResult.c
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        (target as k40.q_2).p.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.a()
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                if (!(target as k40.q_2).a(null)) throw firstException
            }
        }
        throw IOException("Canceled")
    }

    override fun d(): k40.u_2 = target as k40.q_2

    /**
     * `U` holds recent playback positions and `V` counts stalls. If the two entries show a
     * backward jump, the older one is dropped as a seek. Once 19 entries are held, an advance
     * drops the oldest, while no advance counts a stall; on the third stall the hang error is
     * raised and the position is not recorded.
     */
    fun onPlaybackProgress(progress: Float, duration: Int, positionMs: Int) {
        val vastVideoView = target as io.bidmachine.iab.vast.activity.f_2
        if (vastVideoView.U.size == 2 && (vastVideoView.U.first as Int) > (vastVideoView.U.last as Int)) {
            fw.c_2.b(vastVideoView.b, "Playing progressing error: seek")
            vastVideoView.U.removeFirst()
        }

        if (vastVideoView.U.size == 19) {
            val first2 = vastVideoView.U.first as Int
            val last2 = vastVideoView.U.last as Int
            fw.c_2.a(vastVideoView.b, "Playing progressing position: last=%d, first=%d)", last2, first2)
            if (last2 > first2) {
                vastVideoView.U.removeFirst()
            } else {
                vastVideoView.V += 1
                if (vastVideoView.V >= 3) {
                    vastVideoView.p(zv.b_2.a("Playing progressing error: video hang detected"))
                    return
                }
            }
        }

        try {
            vastVideoView.U.addLast(positionMs)
            // Progress is reported only for a known duration, a positive position and a non-null
            // listener `m`, and only when it exceeds the highest progress already sent in `W`, so
            // repeated or backward values are not re-sent.
            if (duration != 0 && positionMs > 0 && vastVideoView.m != null) {
                fw.c_2.a(vastVideoView.b, "Playing progressing percent: %s", progress)
                if (vastVideoView.W < progress) {
                    vastVideoView.W = progress
                    // Example: duration 30500 and position 12300 give videoSec 30 and spentSec
                    // ceil(12.3) = 13, and the elapsed value is capped at 30.
                    val videoSec = duration / 1000
                    val spentSec = ceil((positionMs / 1000.0f).toDouble()).toInt()
                    vastVideoView.m.i(progress, spentSec.coerceAtMost(videoSec), videoSec)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Reads `f` from the target, passes it through `hn.t1_2.g` and returns the same object.
     */
    override fun get(): Any? {
        val provided = (target as ki.h_2).f as yn.b_2
        hn.t1_2.g(provided)
        return provided
    }

    /**
     * Models a single cue set that starts at time 0: any non-negative time gets the target list,
     * which may itself be null, and a negative time gets an empty list.
     */
    override fun getCues(timeUs: Long): MutableList<*>? {
        if (timeUs >= 0) {
            return target as MutableList<*>?
        } else {
            return Collections.EMPTY_LIST
        }
    }

    /**
     * Only index 0 is ever expected, because `getEventTimeCount` reports one event, at time 0.
     */
    override fun getEventTime(i: Int): Long {
        aj.b_2.d(i == 0)
        return 0
    }

    override fun getEventTimeCount(): Int = 1

    /**
     * Before time 0 the next event is index 0; from 0 onward there is no further event, returned
     * as -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int = if (timeUs < 0) 0 else -1

    fun onEmptyEvent(item: ax.f_2) = Unit

    /**
     * Only enabling calls `a(index)` on the target; `false` leaves its state unchanged.
     */
    fun setEnabledState(index: Int, enabled: Boolean) {
        val state = (target as aj.g_2)
        if (enabled) {
            state.a(index)
        }
    }

    /**
     * Builds the proto from the target `Trace`: name, start, duration measured from `l` to `m`,
     * each counter's value and `b` field, and attributes. Subtraces are converted by recursion
     * through a new wrapper around each one.
     */
    fun toProto(): to.r0_2 {
        val newBuilder: to.o0_2 = to.r0_2.z()
        newBuilder.r((target as Trace).e)
        newBuilder.p((target as Trace).l.b)
        val trace = target as Trace
        val durationUs = trace.l.b(trace.m)
        newBuilder.q(durationUs)
        for (counter in (target as Trace).f.values as Collection<Counter>) newBuilder.n(counter.c.get(), counter.b)
        val subtraces = (target as Trace).i
        if (!subtraces.isEmpty()) {
            val i = subtraces.iterator()
            while (i.hasNext()) {
                newBuilder.k(DelegatingCallbacks(i.next() as Trace).toProto())
            }
        }
        newBuilder.m((target as Trace).getAttributes())
        val sessionTrace = target as Trace
        // Sessions are copied under the lock on `h`, skipping nulls, so the list handed to
        // `PerfSession.b` is a stable snapshot even if sessions are added concurrently.
        val sessionList: List<PerfSession> = synchronized(sessionTrace.h) {
            val sessions: MutableList<PerfSession> = ArrayList()
            val iterator2: MutableIterator<*> = sessionTrace.h.iterator()
            while (iterator2.hasNext()) {
                val next: Any? = iterator2.next()
                if (next != null) {
                    sessions.add(next as PerfSession)
                }
            }
            Collections.unmodifiableList(sessions)
        }
        val perfSessions: Array<to.k0_2>? = PerfSession.b(sessionList)
        if (perfSessions != null) {
            newBuilder.d(Arrays.asList<Any?>(*perfSessions))
        }
        return newBuilder.build() as to.r0_2
    }

    fun getAdRequest(): uw.a_2? = null

    fun getTextOutput(): ax.d_2 = (target as ax.d_2)

    fun getSessionId(): UUID = ow.e_2.a

    override fun o(menu: r.l_2, item: MenuItem): Boolean = false

    override fun onAdFailedToLoad(error: zj.x_2) {
        (target as app.ads.preload.DelegatingHandler).onLoadFailed(error)
    }

    override fun onAdLoaded(ad: Any?) {
        val loadedAd = ad as ads.PreloadableAd
        (target as app.ads.preload.DelegatingHandler).onAdLoaded(loadedAd)
    }

    /**
     * Resets the backoff delay to 0, so the next failure starts again from `q2_2.j`, and removes
     * any pending retry runnable before telling the listener and finishing the `InitLoading` event
     * without an error.
     */
    override fun onSuccess(result: Any?) {
        val response = result as InitResponse
        val initController = (target as p2_2).b
        initController.h = 0
        val initRunnable = initController.d
        wv.j_2.b.removeCallbacks(initRunnable)
        val initListener = initController.g
        initListener?.onSuccess(response)
        val instr = initController.c
        val trackEvent = TrackEventType.InitLoading
        instr.eventFinish(trackEvent, null, null, null)
        val storage = initController.i
        try {
            // The startup directory lives under the app's files directory; it is created before
            // being passed to `com.facebook.appevents.o.g`.
            val startupDir = File(storage.a.filesDir, "bm/quality/startup")
            startupDir.mkdirs()
            com.facebook.appevents.o.g(startupDir)
        } catch (th: Throwable) {
            // Failures here are ignored.
        }
    }

    /**
     * Each video event is forwarded to `u`; the end of the video is reported as completion.
     */
    override fun onVideoEnd() {
        (target as pg.f_2).u.onVideoComplete()
    }

    override fun onVideoMute() {
        (target as pg.f_2).u.onVideoMute()
    }

    override fun onVideoPause() {
        (target as pg.f_2).u.onVideoPause()
    }

    override fun onVideoPlay() {
        (target as pg.f_2).u.onVideoPlay()
    }

    override fun onVideoUnmute() {
        (target as pg.f_2).u.onVideoUnmute()
    }

    /**
     * When the target's `a.a.o()` is true the menu panel is closed; otherwise the menu is opened
     * only if `onPreparePanel` accepts it.
     */
    override fun p(menu: r.l_2) {
        val actionBar = (target as m.g0_2)
        val windowCallback: Window.Callback = actionBar.b
        if (actionBar.a.a.o()) {
            windowCallback.onPanelClosed(108, menu)
            return
        }
        if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    fun getTypeId(): Int = 1

    /**
     * Returns the holder's backing array to the shared pool under the pool's lock, but only while
     * the array length plus `pool.b` stays below `q30.d_2.a`; `pool.b` then grows by half the
     * array length, so an 8192-length buffer added to a pool at 0 leaves `b` at 4096.
     */
    fun recycleBuffer() {
        val holder = target as q30.j_2
        val pool = q30.e_2.c
        val buffer = holder.c.array()

        synchronized(pool) {
            val pooledSize = pool.b
            if (buffer.size + pooledSize < q30.d_2.a) {
                pool.b = pooledSize + buffer.size / 2
                pool.a.addLast(buffer)
            }
        }
    }

    fun onCueUpdate(item: ax.f_2) = Unit

    fun isSupported(name: String): Boolean = false

    /**
     * Acts only when `prefs.r0` reports the current time as due. It sets the `n` flag and starts a
     * session straight away only if the process importance is 100, the value of
     * `RunningAppProcessInfo.IMPORTANCE_FOREGROUND`.
     */
    fun checkAppForeground() {
        val service = (target as zzoc)
        service.h0()
        val measurement = (service.c as zzic)
        val prefs: tj.g0_2 = measurement.f
        zzic.e(prefs)
        val clock: Clock = measurement.l
        if (prefs.r0(clock.currentTimeMillis())) {
            val prefs2: tj.g0_2 = measurement.f
            zzic.e(prefs2)
            prefs2.n.b(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                val logger: zzgu = measurement.g
                zzic.g(logger)
                logger.p.a("Detected application was in foreground")
                startSession(clock.currentTimeMillis())
            }
        }
    }

    /**
     * When `r0` reports the given time as due, it sets `n` and calls `m0()`. It always records the
     * time in `r`, and starts a session if `n` is set, whether it was set just now or earlier.
     */
    fun checkSessionTimeout(timeMillis: Long) {
        val service = (target as zzoc)
        service.h0()
        service.l0()
        val measurement = (service.c as zzic)
        val prefs: tj.g0_2 = measurement.f
        zzic.e(prefs)
        if (prefs.r0(timeMillis)) {
            zzic.e(prefs)
            prefs.n.b(true)
            measurement.q().m0()
        }
        zzic.e(prefs)
        prefs.r.b(timeMillis)
        if (prefs.n.a()) {
            startSession(timeMillis)
        }
    }

    /**
     * Does nothing unless `measurement.a()` is true. The session id is the time in whole seconds,
     * so 12345678 ms gives 12345. The id is logged as `_sid` and stored in `s`, and `n` is cleared
     * so the next check does not start another session. A `_s` event follows, and `_ssr` is logged
     * only when the stored `x` string is non-empty.
     */
    fun startSession(timeMillis: Long) {
        val service = (target as zzoc)
        service.h0()
        val measurement = (service.c as zzic)
        if (measurement.a()) {
            val prefs: tj.g0_2 = measurement.f
            zzic.e(prefs)
            prefs.r.b(timeMillis)
            val elapsedRealtime = measurement.l.elapsedRealtime()
            val logger: zzgu = measurement.g
            zzic.g(logger)
            logger.p.b("Session started, time", elapsedRealtime)
            val sessionId = timeMillis / 1000L
            val eventLogger: zzlj = measurement.n
            zzic.f(eventLogger)
            eventLogger.s0(timeMillis, sessionId, "auto", "_sid")
            zzic.e(prefs)
            prefs.s.b(sessionId)
            prefs.n.b(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            zzic.f(eventLogger)
            eventLogger.p0(bundle, "auto", "_s", timeMillis)
            val storedValue = prefs.x.a()
            if (!TextUtils.isEmpty(storedValue)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", storedValue)
                zzic.f(eventLogger)
                eventLogger.p0(bundle2, "auto", "_ssr", timeMillis)
            }
        }
    }
}
