/*
 * Implements many unrelated callback interfaces on one holder class and routes each through a
 * single untyped `value` field. The constructor chosen decides what `value` is and sets the `kind`
 * code. Each override casts `value` to the type it needs, so calling a method that does not match
 * the constructor used throws ClassCastException. The loader methods treat `value` as an array of
 * child loaders and combine their positions. The page-view callbacks forward to an `e10.f_2`, the
 * ad callbacks forward to mediation callbacks, and the player callback drives a preview player
 * view. The companion holds a lazily built shared instance and a function that posts event
 * reports.
 */
package app.holder

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Region
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ProgressBar

import androidx.datastore.preferences.protobuf.s1_2

import b2.b2_2

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.explorestack.protobuf.Struct
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView

import eb.r_2

import io.bidmachine.AdProcessCallback
import io.bidmachine.AdsType
import io.bidmachine.ApiRequest
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.analytics.events.SDKEvent
import io.bidmachine.t1_2

import java.io.IOException

import jk.x_2

import com.google.android.exoplayer2.source.SequenceableLoader as v0_2

import l50.z_2

import o30.y1_2

import p7.n0

import rw.c0_2
import rw.d0_2

import s.q2_2

import app.adapter.i0_2

import u3.i2_2
import u3.j2_2
import u3.l2_2
import u3.m2_2
import u3.u_2

import y00.z0_2

// Shared holder: `kind` selects which role `value` plays for the implemented callbacks.
open class MultiHolder : u_2, v00.c_2, zb.a, d0_2, v0_2, PAGInterstitialAdInteractionListener, q2_2, ik.d_2,
  SuccessContinuation<wn.a, Void>, ITXVodPlayListener, t9.k_2, ax.a, jk.i_2 {

  /**
   * Role code fixed by the constructor; among the methods shown, only onAdClicked reads it, to
   * pick between its two callback paths.
   */
  @JvmField
  var kind: Int

  /**
   * The one object every override works on; its runtime type must match what the method being
   * called casts it to.
   */
  @JvmField
  var value: Any?

  companion object {
    // Volatile, so a thread that passes the unsynchronized null check in getInstance sees a fully
    // built instance.
    @Volatile
    @JvmField
    var instance: MultiHolder? = null

    @JvmStatic
    fun getInstance(): MultiHolder {
      if (instance == null) {  // Double-check locking
        synchronized(MultiHolder::class.java) {
          if (instance == null) {
            // Kind 0 falls through to the constructor's else branch, so the shared instance holds
            // an empty HashMap.
            instance = MultiHolder(0, 0.toByte())
          }
        }
      }
      return instance as MultiHolder
    }

    // Returns true only after a request has been built and issued. It returns false when the
    // config is null, the action is not in its actions list, or the URL is null or empty. For
    // example, actions [1, 3] with action 2 returns false before anything is logged.
    @JvmStatic
    fun reportEvent(
      ecfg: AdExtension.EventConfiguration?,
      action: Int,
      billable: Boolean,
      start_time: Long,
      finish_time: Long,
      ad_type: AdsType?,
      network: String?,
      price: Double?,
      custom_params: Struct?,
      error: y10.a?
    ): Boolean {
      try {
        // Any throwable from here on, including a failed cast or builder error, is caught below,
        // logged, and turned into false.
        if (ecfg == null || !ecfg.getActionsList().contains(action)) {
          return false
        }

        val url: String? = ecfg.getUrl()
        if (url == null || url.isEmpty()) {
          return false
        }

        // Logging happens before the event is built, with a different record depending on whether
        // an error was given.
        if (error == null) {
          lw.a.a(d10.b_2(action, 0))
        } else {
          lw.a.a(d10.c_2(action, error, 0))
        }

        // Start and finish times pass through w_2.x before they are stored on the event.
        val event_builder: SDKEvent.Builder =
          SDKEvent.newBuilder().setAction(action).setBillable(billable)
            .setContext(ecfg.getContext()).setStartTime(
              w_2.x(
                start_time
              )
            )
            .setFinishTime(w_2.x(finish_time))

        // Optional fields are set only when present; an empty network string is treated the same
        // as null.
        if (ad_type != null) {
          event_builder.setAdType(s1_2.F(ad_type.name))
        }

        if (network != null && !network.isEmpty()) {
          event_builder.setNetwork(s1_2.F(network))
        }

        if (price != null) {
          event_builder.setPrice(price)
        }

        if (custom_params != null) {
          event_builder.setCustomParams(custom_params)
        }

        // Error code and description come from error.a and error.b_4. Only one level of reason,
        // error.d, is copied; any cause nested inside the reason is dropped.
        if (error != null) {
          val builder: io.bidmachine.protobuf.sdk.Error.Builder =
            io.bidmachine.protobuf.sdk.Error.newBuilder()
          val initialError: io.bidmachine.protobuf.sdk.Error.Data = io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
            .setCode(error.a).setDescription(error.b_4).build()

          builder.setError(initialError)
          val reasonError: y10.a? = error.d
          if (reasonError != null) {
            val reason: io.bidmachine.protobuf.sdk.Error.Data = io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
              .setCode(reasonError.a).setDescription(reasonError.b_4).build()
            builder.setReason(reason)
          }
          event_builder.setError(builder)
        }

        // Posts the built event to the configured URL; true is returned once request() returns
        // without throwing.
        ApiRequest.Builder<SDKEvent>().url(url).setMethod(lw.e_2.Post)
          .setDataBinder(ApiRequest.ApiEventDataBinder()).setRequestData(event_builder.build())
          .request()
      } catch (throwable: Throwable) {
        lw.a.i(throwable)
        return false
      }
      return true
    }
  }

  /**
   * Kind 22 wraps a zero-filled IntArray of the given size in o30.n.c. incrementVersions and
   * collect cast `value` to a y1_2 holding such an array.
   */
  constructor(size: Int) {
    kind = 22
    value = o30.n.c(IntArray(size))
  }

  /**
   * Builds a fresh object for the kind code, and any unlisted kind gets an empty HashMap. Kind 5's
   * pattern accepts lowercase dot-separated names with at least one dot, such as "ab.c1" but not
   * "ab". Kind 28's list is what findComponent scans.
   */
  constructor(kind: Int, marker: Byte) {
    this.kind = kind
    value = when (kind) {
      5 -> Regex("^[a-z][a-z0-9]*(\\.[a-z][a-z0-9]*)+$")
      9 -> gx.l_2(10)
      10 -> Region()
      24 -> qx.d_2(5, 1.0f, false)
      28 -> ArrayList<Any?>()
      else -> HashMap<Any?, Any?>()
    }
  }

  /**
   * Only 13 is kept as given and stores the application context; every other kind becomes 4 with a
   * new logger.
   */
  constructor(context: Context, kind: Int) {
    if (kind == 13) {
      this.kind = 13
      value = context.applicationContext
    } else {
      this.kind = 4
      value = com.facebook.appevents.k_2(context, null)
    }
  }

  constructor(sharedPreferences: SharedPreferences) {
    kind = 3
    value = sharedPreferences
  }

  /**
   * Picks the insets controller class by API level: 35 and up, 30 to 34, or below 30.
   */
  constructor(window: Window, view: View) {
    kind = 29
    val controller = tb.b_2(view)
    val sdkInt = Build.VERSION.SDK_INT
    value = if (sdkInt >= 35) {
      m2_2(window, controller)
    } else if (sdkInt >= 30) {
      l2_2(window, controller)
    } else {
      j2_2(window, controller)
    }
  }

  constructor(loggerImpl: com.facebook.appevents.k_2) {
    kind = 4
    value = loggerImpl
  }

  constructor(callback: e10.f_2) {
    kind = 11
    value = callback
  }

  constructor(configuration: AdExtension.EventConfiguration?) {
    kind = 6
    // The protobuf default instance is stored as null, so an unset configuration reads as absent.
    value = if (configuration === AdExtension.EventConfiguration.getDefaultInstance()) null else configuration
  }

  constructor(value: Any?, kind: Int) {
    this.kind = kind
    this.value = value
  }

  /**
   * Kind 12 holds both directions of a two-way map, forward first, as a Pair.
   */
  constructor(kind: Int, forward: Map<*, *>, backward: Map<*, *>) {
    this.kind = kind
    value = Pair(forward, backward)
  }

  constructor(labelDataMapper: z_2) {
    kind = 20
    value = labelDataMapper
  }

  /**
   * Kind 21; then() reads the `e` field of this value.
   */
  constructor(value: on.i_2, name: String?) {
    kind = 21
    this.value = value
  }

  /**
   * Opens the URL with a wrapper that ties the stored callback to this click's callback.
   */
  override fun A(mraidView: c0_2, url: String, clickCallback: tw.m_2) {
    val context: Context = mraidView.getContext()
    z00.d_2.b(context, url, y10.d_2(this.value as e10.f_2, clickCallback))
  }

  /**
   * Converts the page error into a y10.a and hands it to the callback's V.
   */
  override fun C(mraidView: c0_2, iabError: ow.b_2) {
    val callback: e10.f_2 = this.value as e10.f_2
    val error: y10.a = com.facebook.appevents.n.x(iabError)
    (callback as b2_2).V(error)
  }

  override fun F(mraidView: c0_2, params: z0_2) {
    // Prefers the context from mraidView.r() and falls back to the view's own context when that is
    // null.
    val context: Context? = mraidView.r()
    gr.i_2.A(
      lw.j_2.c(
        if (context == null) mraidView.getContext() else context,
        mraidView
      ), params
    )
  }

  override fun G(mraidView: c0_2, iabError: ow.b_2) {
    ((this.value as e10.f_2) as b2_2).T()
  }

  override fun H(mraidView: c0_2, baseUrl: String) {}

  /**
   * Swaps the dialog's insets callback. The previous one is removed from the behavior's list, a
   * new one is built from dialog.k and these insets and applied to the window, then added if
   * absent. At most one callback from this path stays registered. The insets are returned
   * unchanged, not consumed.
   */
  override fun L(view: View, windowInsets: i2_2): i2_2 {
    val dialog: al.n = this.value as al.n
    val previousCallback: al.m_2? = dialog.o
    if (previousCallback != null) {
      dialog.h.removeBottomSheetCallback(previousCallback)
    }
    val insetsCallback = al.m_2(dialog.k, windowInsets)
    dialog.o = insetsCallback
    insetsCallback.e(dialog.getWindow())
    val behavior: BottomSheetBehavior<*> = dialog.h
    val callback: al.m_2? = dialog.o
    if (callback != null) {
      behavior.addBottomSheetCallback(callback)
    }
    return windowInsets
  }

  /**
   * Reports completion through the helper held by the b00.a value.
   */
  override fun a() {
    val helper = (value as b00.a).b
    helper.e(y00.d0_2.OnComplete)
  }

  /**
   * Repeats passes until one makes no progress or every loader reports Long.MIN_VALUE. Each pass
   * asks a loader to continue when its next load position equals the overall minimum, or when it
   * is at or before positionUs. Example: loaders at 100 and 500 with positionUs 200 give a minimum
   * of 100. Only the first loader continues, because 500 is neither the minimum nor at or before
   * 200.
   */
  override fun continueLoading(positionUs: Long): Boolean {
    var madeProgress = false
    var madeProgressThisIteration: Boolean
    do {
      val nextLoadPositionUs: Long = this.getNextLoadPositionUs()
      // Long.MIN_VALUE here means no loader has anything left to load, so the progress gathered so
      // far is returned.
      if (nextLoadPositionUs == Long.MIN_VALUE) return madeProgress
      madeProgressThisIteration = false
      for (container: v0_2 in this.value as Array<v0_2>) {
        val containerNextLoadPositionUs: Long = container.getNextLoadPositionUs()
        if (containerNextLoadPositionUs == nextLoadPositionUs ||
          (containerNextLoadPositionUs != Long.MIN_VALUE && containerNextLoadPositionUs <= positionUs)
        ) {
          madeProgressThisIteration = madeProgressThisIteration or container.continueLoading(positionUs)
        }
      }
      madeProgress = madeProgress or madeProgressThisIteration
    } while (madeProgressThisIteration)
    return madeProgress
  }

  /**
   * Clears the view's ad field before removing views and running its teardown, and destroys the
   * detached ad last.
   */
  override fun destroy() {
    r9.l_2.d.b("==> destroy, scene: B_Test")
    val view: ik.b_2 = this.value as ik.b_2
    val adView: jk.a? = view.b
    view.b = null
    view.removeAllViews()
    view.a()
    view.b()
    adView?.destroy()
  }

  override fun e() {
    val mraidView: c0_2 = this.value as c0_2
    // Builds a code 5 close error and reports it to the presenter, then to the listener's C, then
    // calls the listener's r.
    val error = ow.b_2(5, "Close button clicked")
    val presenter: qw.a? = mraidView.p
    presenter?.m0(error)
    val listener: d0_2? = mraidView.o
    listener?.C(mraidView, error)
    val closeListener: d0_2? = mraidView.o
    closeListener?.r(mraidView)
  }

  /**
   * Smallest buffered position across loaders, skipping those that report Long.MIN_VALUE. Example:
   * 300, MIN, 150 gives 150. An empty array, or one where all loaders report MIN, gives
   * Long.MIN_VALUE.
   */
  override fun getBufferedPositionUs(): Long {
    val containers: Array<v0_2> = this.value as Array<v0_2>
    var positionUs: Long = Long.MAX_VALUE
    for (container: v0_2 in containers) {
      val bufferedPositionUs: Long = container.getBufferedPositionUs()
      if (bufferedPositionUs == Long.MIN_VALUE) continue
      positionUs = Math.min(positionUs, bufferedPositionUs)
    }
    return if (positionUs == Long.MAX_VALUE) Long.MIN_VALUE else positionUs
  }

  /**
   * Same minimum rule as getBufferedPositionUs, applied to next load positions; continueLoading
   * relies on it to find the loaders to advance.
   */
  override fun getNextLoadPositionUs(): Long {
    val containers: Array<v0_2> = this.value as Array<v0_2>
    var nextLoadPositionUs: Long = Long.MAX_VALUE
    for (container: v0_2 in containers) {
      val containerNextLoadPositionUs: Long = container.getNextLoadPositionUs()
      if (containerNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadPositionUs = Math.min(nextLoadPositionUs, containerNextLoadPositionUs)
      }
    }
    return if (nextLoadPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else nextLoadPositionUs
  }

  override fun isLoading(): Boolean {
    // True as soon as any one loader is loading.
    for (container: v0_2 in this.value as Array<v0_2>) if (container.isLoading()) return true
    return false
  }

  override fun j() {}

  /**
   * Builds an r_2 from seven of the stored components; each cast fails if that component has
   * another type.
   */
  override fun l(): Any {
    val components: un.c_2 = this.value as un.c_2
    return r_2(
      components.c as hb.e_2, components.d as hb.e_2, components.e as hb.e_2, components.f as hb.e_2,
      components.g as eb.o, components.h as eb.o, components.i as sm.c_2
    )
  }

  /**
   * Writes entries as key=value joined by the separator held in the joiner's `c`, with keys and
   * values rendered by sa.b_2.S. Entries a→1 and b→2 with separator "&" give "a=1&b=2". An empty
   * iterator writes nothing, and no trailing separator is added.
   */
  @Throws(IOException::class)
  fun appendTo(builder: StringBuilder, iterator: Iterator<*>) {
    val joiner: sa.b_2 = this.value as sa.b_2
    if (iterator.hasNext()) {
      val entry = iterator.next() as Map.Entry<*, *>
      builder.append(sa.b_2.S(entry.key))
      builder.append("=")
      builder.append(sa.b_2.S(entry.value))
      while (iterator.hasNext()) {
        builder.append(joiner.c as String)
        val nextEntry = iterator.next() as Map.Entry<*, *>
        builder.append(sa.b_2.S(nextEntry.key))
        builder.append("=")
        builder.append(sa.b_2.S(nextEntry.value))
      }
    }
  }

  /**
   * Delegates to the held state's collect; the Nothing return type means it never returns
   * normally.
   */
  suspend fun collect(flow: n0): Nothing {
    val state: y1_2<*> = this.value as y1_2<*>
    state.collect(flow)
  }

  /**
   * Locks on this holder and scans the kind 28 list in insertion order. It returns the first entry
   * whose class is the key's class or a supertype of it, or null when none matches.
   */
  @Synchronized
  fun findComponent(key: Class<*>): cb.n<*>? {
    val size: Int = (this.value as ArrayList<*>).size
    for (i in 0 until size) {
      val item: tb.e_2<*> = (this.value as ArrayList<*>)[i] as tb.e_2<*>
      if (item.a.isAssignableFrom(key)) {
        return item.b
      }
    }
    return null
  }

  override fun onAdClicked() {
    // Kind 16 reports through the lg.h_2 value's callback; every other kind reaches the callback
    // through the sa.b_2 value's `c` as mg.a.
    when (this.kind) {
      16 -> {
        val callback: MediationAdCallback? = (value as lg.h_2).e
        callback?.reportAdClicked()
      }

      else -> {
        Log.d("\$GamBannerAd", "onAdClicked")
        val callback: MediationAdCallback? = ((this.value as sa.b_2).c as mg.a).c
        callback?.reportAdClicked()
      }
    }
  }

  override fun onAdDismissed() {
    // Assumes an lg.h_2 value whatever the kind; closing is reported only when its callback is
    // set.
    val callback: MediationAdCallback? = (this.value as lg.h_2).e
    callback?.onAdClosed()
  }

  override fun onAdFailedToLoad(x_: x_2) {
    ((this.value as i0_2)).onAdFailedToLoad(x_)
  }

  override fun onAdImpression() {
    Log.d("\$GamBannerAd", "onAdImpression")
    val callback: MediationAdCallback? = ((this.value as sa.b_2).c as mg.a).c
    callback?.reportAdImpression()
  }

  override fun onAdLoaded(o1: Any?) {
    val ad: hk.a = o1 as hk.a
    (this.value as i0_2).A(ad)
  }

  /**
   * When a callback is set, opened is reported before impression.
   */
  override fun onAdShowed() {
    val adapter: lg.h_2 = this.value as lg.h_2
    val callback: MediationAdCallback? = adapter.e
    if (callback != null) {
      callback.onAdOpened()
      adapter.e.reportAdImpression()
    }
  }

  override fun onNetStatus(player: TXVodPlayer?, statusListener: Bundle?) {}

  /**
   * Every event except 2005 is logged. The two error codes skip the switch and go to the retry
   * path at the end.
   */
  override fun onPlayEvent(player: TXVodPlayer?, event: Int, byteBuffer: Bundle?) {
    val playerView: CyteVelCarouselPreviewPlayerView = this.value as CyteVelCarouselPreviewPlayerView
    if (event != 2005) {
      CyteVelCarouselPreviewPlayerView.u.b("play event: $event")
    }
    if (event != -2306 && event != -2301) {
      when (event) {
        // On begin, marks the view started and pauses if i() says so. It hides `d`, seeks once to
        // the saved position `m` when `k` is set, then notifies the listener and runs k().
        2004 -> {
          CyteVelCarouselPreviewPlayerView.u.b("PLAY_EVT_PLAY_BEGIN")
          playerView.r = true
          if (playerView.i()) {
            playerView.b.pause()
          }
          playerView.d.setVisibility(View.GONE)
          if (playerView.k) {
            playerView.b.seek(playerView.m)
            playerView.k = false
          }
          val listener: pv.i_2? = playerView.t
          listener?.i()
          playerView.k()
        }

        2005 -> {
          if (playerView.i()) {
            playerView.b.pause()
          }
          playerView.k()
          // Saves the current playback time into `m`, which a later begin seeks back to when `k`
          // is set.
          playerView.m = playerView.b.getCurrentPlaybackTime()
          // A missing bundle leaves both progress and maximum at 0.
          val progressMs: Int = if (byteBuffer != null) byteBuffer.getInt("EVT_PLAY_PROGRESS_MS") else 0
          var durationMs = 0
          if (byteBuffer != null) {
            durationMs = byteBuffer.getInt("EVT_PLAY_DURATION_MS")
          }
          val progressBar: ProgressBar? = playerView.h
          if (progressBar != null) {
            progressBar.setMax(durationMs)
            playerView.h.setProgress(progressMs)
          }
          val listener: pv.i_2? = playerView.t
          listener?.g()
        }

        2006 -> {
          CyteVelCarouselPreviewPlayerView.u.b("PLAY_EVT_PLAY_END")
          val listener: pv.i_2? = playerView.t
          // Passes true when playback ended more than 3 seconds from the duration; for example, at
          // 40 of 45 seconds the gap is 5, so true.
          listener?.h(Math.abs(playerView.b.getCurrentPlaybackTime() - playerView.b.getDuration()) > 3.0f)
        }

        2007 -> {
          val logger: gr.j_2 = CyteVelCarouselPreviewPlayerView.u
          logger.b("PLAY_EVT_PLAY_LOADING (no loading UI)")
          // Counts a lag only when `o` is set and over a second has passed since it, and `n` is
          // unset or also over a second old.
          if (playerView.o > 0L && SystemClock.elapsedRealtime() - playerView.o > 1000L &&
            (playerView.n <= 0L || SystemClock.elapsedRealtime() - playerView.n > 1000L)
          ) {
            playerView.l++
            net.pubnative.lite.sdk.a.o(StringBuilder("play lagging, times: "), playerView.l, logger)
          }
        }

        else -> {}
      }
      return
    }
    // Error path: posts mq.a(this, 12) to the main thread after the remaining delay.
    CyteVelCarouselPreviewPlayerView.u.b("PLAY_ERR_GET_PLAYINFO_FAIL or PLAY_ERR_NET_DISCONNECT")
    val currentTimeMillis: Long = System.currentTimeMillis()
    if (currentTimeMillis > 2000L) {
      return
    }
    Handler(Looper.getMainLooper()).postDelayed(mq.a(this, 12), 2000L - currentTimeMillis)
  }

  /**
   * Reports the click to the process callback, then opens the URL through launcher z00.d_2.b with
   * an or.a wrapper. z does the same through z00.d_2.c.
   */
  override fun p(mraidView: c0_2, url: String, clickCallback: tw.m_2) {
    val callback: e10.f_2 = this.value as e10.f_2
    ((callback as b2_2).c as AdProcessCallback).processClicked(null)
    val context: Context = mraidView.getContext()
    val clickHandler = or.a(clickCallback, 11)
    val launcher: m00.a = z00.d_2.b
    launcher.a(context, f10.o.L(url), clickHandler)
  }

  override fun pause() {
    r9.l_2.d.b("==> pause, scene: B_Test")
  }

  /**
   * Reports the ad as shown through the callback's process callback.
   */
  override fun q(mraidView: c0_2) {
    (((this.value as e10.f_2) as b2_2).c as AdProcessCallback).processShown()
  }

  override fun r(z0_2: c0_2) {}

  override fun reevaluateBuffer(positionUs: Long) {
    // Forwards the position to every loader, with no early stop.
    for (container: v0_2 in this.value as Array<v0_2>) container.reevaluateBuffer(positionUs)
  }

  override fun resume() {
    r9.l_2.d.b("==> resume, scene: B_Test")
  }

  override fun s(z0_2: c0_2) {}

  /**
   * Null settings give an already completed task and send nothing. Otherwise the task completes
   * once both of the controller's tasks complete.
   */
  override fun then(settings: wn.a?): Task<Void> {
    val controller: on.k_2 = (this.value as on.i_2).e

    if (settings == null) {
      Log.w(
        "FirebaseCrashlytics",
        "Received null app settings, cannot send reports at crash time.",
        null
      )
      return Tasks.forResult<Void>(null)
    } else {
      return Tasks.whenAll(
        on.k_2.a(controller),
        controller.m.z(null, controller.e.a)
      )
    }
  }

  fun setSessionStateCompat(state: Int) {
    val input = value as android.support.v4.media.session.b_2
    input.s(state)
  }

  /**
   * Converts the page error and hands it to the callback's U, where C uses V instead.
   */
  override fun v(mraidView: c0_2, iabError: ow.b_2) {
    val emitter: e10.f_2 = value as e10.f_2
    val error: y10.a = com.facebook.appevents.n.x(iabError)
    (emitter as b2_2).U(error)
  }

  /**
   * Compare-and-set loop: copies the version array, adds one at each index listed in tableIds, and
   * retries if the state changed in between. Example: [3, 0, 7] with ids {0, 2} becomes [4, 0, 8].
   * Ids outside the array are ignored, and an empty set leaves the state untouched.
   */
  fun incrementVersions(tableIds: Set<Int>) {
    if (!tableIds.isEmpty()) {
      val state: y1_2<Any?> = this.value as y1_2<Any?>

      var curState: Any?
      var newState: IntArray

      do {
        curState = state.value
        val versions: IntArray = curState as IntArray
        val length: Int = versions.size
        newState = IntArray(length)

        for (index in 0 until length) {
          newState[index] = if (tableIds.contains(index)) versions[index] + 1 else versions[index]
        }
      } while (!state.i(curState, newState))
    }
  }

  override fun x(mraidView: c0_2) {
    // The stored callback must also implement t1_2, or this cast fails.
    val listener: t1_2 = (value as e10.f_2) as t1_2
    listener.i0(mraidView)
  }

  /**
   * Forwards to the held session object's G.
   */
  fun finishSessionCompat() {
    val mediaSessionCompat = value as android.support.v4.media.session.b_2
    mediaSessionCompat.G()
  }

  /**
   * Same click flow as p, but through launcher z00.d_2.c with an or.c_2 wrapper.
   */
  override fun z(mraidView: c0_2, url: String, clickCallback: tw.m_2) {
    val callback: e10.f_2 = this.value as e10.f_2
    ((callback as b2_2).c as AdProcessCallback).processClicked(null)
    val context: Context = mraidView.getContext()
    val clickHandler = or.c_2(clickCallback)
    val launcher: m00.c_2 = z00.d_2.c
    launcher.a(context, f10.o.L(url), clickHandler)
  }
}
