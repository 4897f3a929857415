/*
 * Fields first, second and enabled mean something different for each constructor, and each method
 * casts them to the types its own role needs. One role forwards consent callbacks to an inner
 * ConsentCallback, records events and starts ad loading through AdsManager. Another role builds
 * MediaCodec adapters, and others unregister a receiver, look up flags or build a file path.
 * Calling a method on an instance made by another role's constructor fails at the cast.
 * getInstance keeps one process-wide instance built from a Context.
 */
package app.consent

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.view.Surface

import app.consent2.ConsentCallback
import app.consent2.UmpConsentHelper

import app.codec.j1_2
import ag.d_2
import cm.k_2
import gh.a0_2
import hm.u_2

import com.google.android.ump.UserMessagingPlatform
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.v_2
import com.welvelix.common.ui.activity.ThemedBaseActivity

import ads3.AdsManager
import ads5.AdController

import app.analytics.EventTracker
import analytics.BaseTrackHandler

import java.io.File
import java.io.IOException

import m5.f_2
import m5.h_2
import m5.j_2

import u1.m_2

import java.util.ArrayList
import java.util.HashMap

class UmpConsentHandler : f_2, ConsentCallback {

	// Values whose meaning depends on the constructor used.
	@JvmField
	val first: Any?

	@JvmField
	var second: Any? = null

	/**
	 * In the codec role this selects the d_2 enqueuer on SDK 36 and up. In the receiver role it
	 * guards unregister, and in the consent role it gates the request-complete event.
	 */
	@JvmField
	var enabled: Boolean = false

	// The feedback controller's role, on the instance getInstance keeps: the context it was made
	// with, the callbacks the app initialises it with, and whether it was initialised.
	@JvmField
	var context: Context? = null

	@JvmField
	var viewVisibilityTracker: Any? = null

	@JvmField
	var umpRequestPending: Boolean = false

	constructor(context: Context, enabled: Boolean, viewVisibilityTracker: t_2) {
		first = context
		this.enabled = enabled
		second = viewVisibilityTracker
	}

	/** Returns the flag of the entry whose id matches [id], or false if there is none. */
	fun hasFlag(id: Long): Boolean {
		// Needs second to be the mu.b_2 from the (y.t_2?, mu.b_2?) constructor. Only the first
		// entry that matches by v_2.s decides the result.
		val changes = (second as mu.b_2).b as List<*>
		val match = changes.firstOrNull { v_2.s((it as m_2).a, id) } as m_2?
		if (match != null) {
			return match.h
		}
		return false
	}

	@Throws(IOException::class)
	override fun c(configuration: k_2): j1_2 {
		val name = (configuration.c as j_2).a
		var adapter: j1_2? = null
		var codec: MediaCodec? = null
		try {
			Trace.beginSection("createCodec:" + name)
			codec = MediaCodec.createByCodecName(name)
			val enqueuer: h_2
			val flags: Int
			if (enabled && Build.VERSION.SDK_INT >= 36) {
				enqueuer = d_2(codec, 18)
				flags = 4
			} else {
				// Uses the HandlerThread supplier held in second. The (ex.b_2?, ex.b_2?)
				// constructor sets this up and starts enabled as true.
				enqueuer = m5.c_2(codec, (second as ex.b_2).get() as HandlerThread)
				flags = 0
			}
			adapter = j1_2(
				codec,
				(first as ex.b_2).get() as HandlerThread,
				enqueuer,
				configuration.h as com.facebook.applinks.a_2?
			)
			Trace.endSection()
			val surface = configuration.f as Surface?
			val configureFlags =
				if (surface == null && (configuration.c as j_2).h && Build.VERSION.SDK_INT >= 35) flags or 8 else flags
			j1_2.k(adapter, configuration.d as MediaFormat, surface, configuration.g as MediaCrypto?, configureFlags)
			return adapter
		} catch (e: Exception) {
			// Releases the adapter if it was built, otherwise the bare codec, then rethrows so the
			// caller sees the original failure.
			if (adapter == null) {
				if (codec != null) {
					codec.release()
				}
			} else {
				adapter.release()
			}
			throw e
		}
	}

	fun getExtraInfoFile(): File {
		// If getExternalFilesDir returns null, File treats the null parent as absent, and the
		// result is the relative path ".extra_info".
		return File((first as Context).getExternalFilesDir(null), ".extra_info")
	}

	fun unregister() {
		val receiver = second as gh.a_2
		val context = first as Context
		// Clearing enabled after unregistering makes a second call do nothing instead of
		// unregistering the receiver twice.
		if (enabled) {
			context.unregisterReceiver(receiver)
			enabled = false
		}
	}

	/**
	 * Forwards to the inner callback first. The static flags adsLoading and adsReady are then set
	 * on AdController so that onComplete can send the matching complete event. This relies on
	 * onNetworkReady running before onComplete.
	 */
	override fun onNetworkReady() {
		AdController.logger.debug("handleUmp onNetworkRequestComplete")
		val callback = first as ConsentCallback?
		if (callback != null) callback.onNetworkReady()

		val activity = second as ThemedBaseActivity<*>
		if (enabled) {
			val requested = UmpConsentHelper.getConsentStatusCode(activity) != 1
			EventTracker.getInstance().trackEvent(
				"th_ump_request_complete", HashMap<String, String>().apply {
					put("result", if (requested) "success" else "fail")
				}
			)
		}

		if (!UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
			// First request
			val bi = AdController.getConsentDebugInfo(activity)
			EventTracker.getInstance().trackEvent(
				"th_ump_first_handle_start",
				bi
			)
			AdController.adsLoading = true

		} else {
			if (UmpConsentHelper.getConsentStatusCode(activity) == 3) {
				AdController.adsReady = true
				EventTracker.getInstance()
					.trackEvent("th_ump_update_handle_start", AdController.getConsentDebugInfo(activity))
			}
		}


	}

	/**
	 * Each flag set in onNetworkReady yields one complete event and is then cleared. A later
	 * onComplete without a new onNetworkReady therefore sends neither event.
	 */
	override fun onComplete() {
		AdController.logger.debug("handleUmp onComplete")
		val callback = first as ConsentCallback?
		if (callback != null) callback.onComplete()

		val activity = second as ThemedBaseActivity<*>
		AdsManager.getInstance().setHeldActivity(activity)
		AdsManager.getInstance().startLoading()
		if (AdController.adsLoading) {
			EventTracker.getInstance()
				.trackEvent("th_ump_first_handle_complete", AdController.getConsentDebugInfo(activity))
			AdController.adsLoading = false
		}
		if (AdController.adsReady) {
			EventTracker.getInstance()
				.trackEvent("th_ump_update_handle_complete", AdController.getConsentDebugInfo(activity))
			AdController.adsReady = false
		}

		for (analyticsListener in EventTracker.getInstance().userListeners) {
			val th: BaseTrackHandler = analyticsListener as BaseTrackHandler
		}

	}

	constructor(c: y.t_2?, d: mu.b_2?) {
		first = c
		second = d
	}

	/**
	 * Stores the application context rather than the one passed in. The receiver is built with
	 * this instance, the handler and the listener.
	 */
	constructor(context: Context, handler: Handler, listener: a0_2) {
		first = context.applicationContext
		second = gh.a_2(this, handler, listener)
	}

	/**
	 * The constructor used by getInstance. It is the only one that also fills the context field.
	 */
	constructor(context: Context?) {
		first = context
		this.context = context
	}

	/**
	 * Codec role: both suppliers provide the HandlerThreads read in c, and enabled starts true.
	 */
	constructor(c: ex.b_2?, d: ex.b_2?) {
		first = c
		second = d
		enabled = true
	}

	constructor() {
		first = ArrayList<Any>()
		second = u_2.b
		enabled = false
	}

	/**
	 * Consent role: first is the forwarded callback, second the activity, and enabled gates the
	 * th_ump_request_complete event.
	 */
	constructor(callback: ConsentCallback?, activity: ThemedBaseActivity<*>?, enabled: Boolean) {
		first = callback
		second = activity
		this.enabled = enabled
	}

	companion object {
		@Volatile
		@JvmField
		var instance: UmpConsentHandler? = null

		@JvmStatic
		fun getInstance(context: Context?): UmpConsentHandler {
			if (instance == null) {
				synchronized(UmpConsentHandler::class.java) {
					if (instance == null) {
						instance = UmpConsentHandler(context)
					}
				}
			}
			return instance!!
		}
	}
}
