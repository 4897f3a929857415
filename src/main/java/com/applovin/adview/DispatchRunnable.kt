/*
 * Packs many unrelated deferred actions into one Runnable type. A caller picks an opcode and
 * supplies a target and a payload, and run later casts both to the types that opcode expects and
 * performs the action. Most opcodes forward straight to a static helper on the target's class. A
 * few do their work inline: delivering batched callbacks, queueing app events with a flush,
 * recording which optional classes are present, hiding a view, and starting one ad unit of a
 * waterfall load. The runnable keeps no state beyond its three constructor values, so the thread
 * it is posted to decides where the work runs.
 */
package com.applovin.adview

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.LongSparseArray
import android.util.Pair
import android.view.View
import android.widget.ImageView
import com.applovin.impl.qa_2
import com.applovin.impl.r2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b_2
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.facebook.a0_2
import com.facebook.appevents.f_2
import com.facebook.appevents.i_2
import com.facebook.appevents.j_2
import com.facebook.appevents.o
import com.facebook.appevents.u_2
import com.facebook.e_2
import com.facebook.t_2
import com.facebook.z_2
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.sdk.controller.v_2
import com.ironsource.y5
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties
import fensatix.CrashGuard
import errors.AdErrors
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.Waterfall
import network.HttpClient
import app.drama.network.ApiClientHolder
import platform.FlushSettings
import shared.DispatchCallback
import store.AdStore
import sync.StoreSync
import threading.BackgroundExecutor
import threading.ThreadUtils
import waterfall.AdTask
import waterfall.LoadedAd
import waterfall.WaterfallLoadListener
import waterfall.WaterfallLoader
import waterfall.WaterfallTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Each opcode fixes the types of target and payload. A non-nullable cast (as X) throws when the
 * value is null or of another type, while the nullable casts (as X?) let null through to the
 * helper.
 */
class DispatchRunnable(val opcode: Int, val target: Any?, val payload: Any?) : Runnable {
	override fun run() {
		when (opcode) {
			0 -> AppLovinFullscreenActivity.f(target as AppLovinFullscreenActivity?, payload as r2_2?)
			1 -> b_2.e(target as b_2?, payload as AppLovinNativeAdImpl?)
			2 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener?, payload as AppLovinAd?)
			3 -> {
				val callbacks = target as ArrayList<*>
				val requests = payload as z_2
				val size = callbacks.size
				// Each response goes to the callback it was paired with, in list order. The size
				// is read once before the loop, so entries appended during delivery are not
				// visited.
				for (index in 0 until size) {
					val pair = callbacks[index] as Pair<*, *>
					val callback = pair.first as t_2
					val response = pair.second
					callback.a(response as a0_2)
				}
				// Completions run only after every callback has received its response, so a
				// completion can rely on all responses having been delivered.
				val completions = requests.e
				val completionCount = completions.size
				for (index in 0 until completionCount) {
					val onAllCompleted = (completions[index] as e_2).a
					onAllCompleted.run()
				}
			}
			4 -> {
				val accessTokenAppId = target as com.facebook.appevents.b_2?
				val appEvent = payload as f_2?
				if (!CrashGuard.isCrashing(i_2::class.java)) {
					try {
						val collection = i_2.a_4
						synchronized(collection) {
							// Adding under the collection's lock keeps the add atomic for other
							// code that synchronizes on the same collection. When getEventsFor
							// returns null, the event is not added.
							val events = collection.getEventsFor(accessTokenAppId)
							events?.a(appEvent)
						}
						com.facebook.appevents.k_2.c
						// Flush right away once enough events are queued, otherwise schedule a delayed flush
						if (FlushSettings.getFlushBehavior() != 2 && i_2.a_4.getEventCount() > 100) {
							i_2.d(o.EVENT_THRESHOLD)
						} else if (i_2.c == null) {
							// A delayed flush is scheduled only when i_2.c holds none, so events
							// arriving within the same 15 seconds share one scheduled flush.
							i_2.c = i_2.b.schedule(i_2.d, 15L, TimeUnit.SECONDS)
						}
					} catch (e: Throwable) {
						CrashGuard.handleThrowable(i_2::class.java, e)
					}
				}
			}
			5 -> {
				val accessTokenAppId = target as com.facebook.appevents.b_2?
				val appEvents = payload as u_2?
				if (!CrashGuard.isCrashing(i_2::class.java)) {
					try {
						// Uses the same crash guard as opcode 4, so a failure is handed to the
						// guard rather than thrown.
						j_2.t(accessTokenAppId, appEvents)
					} catch (e: Throwable) {
						CrashGuard.handleThrowable(i_2::class.java, e)
					}
				}
			}
			6 -> {
				val context = target as Context
				val logger = payload as com.facebook.appevents.k_2
				// Records which SDK kits are on the classpath and logs when that set changes
				val bundle = Bundle()
				val classNames = arrayOf(
					"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
					"com.facebook.places.Places", "com.facebook.messenger.Messenger",
					"com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
					"com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
					"com.android.billingclient.api.BillingClient",
					"com.android.vending.billing.IInAppBillingService"
				)
				val keys = arrayOf(
					"core_lib_included", "login_lib_included", "share_lib_included",
					"places_lib_included", "messenger_lib_included", "applinks_lib_included",
					"marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
					"billing_client_lib_included", "billing_service_lib_included"
				)
				// Bit i mirrors classNames[i] and keys[i], and the loop count is fixed at 11, so
				// both arrays must keep the same length and order. Example: if only the first two
				// classes load, bitmask is 0b11 = 3 and the bundle holds core_lib_included and
				// login_lib_included set to 1.
				var bitmask = 0
				for (index in 0 until 11) {
					val className = classNames[index]
					val key = keys[index]
					try {
						Class.forName(className)
						bundle.putInt(key, 1)
						bitmask = bitmask or (1 shl index)
					} catch (e: ClassNotFoundException) {
						// kit not bundled
					}
				}
				val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
				// The stored default is 0, so an app with none of these classes never logs.
				// Otherwise the event is logged on the first run and again only when the set of
				// found classes changes.
				if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
					sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
					logger.h(bundle, "fb_sdk_initialize")
				}
			}
			7 -> IronSourceThreadManager.b(
				target as Runnable?,
				payload as CountDownLatch?
			)

			8 -> {
				v_2.f(target as v_2?, payload as String?)
			}

			9 -> {
				com.mbridge.msdk.config.component.info.provider.subprovider.a.a(
					target as com.mbridge.msdk.config.component.info.provider.subprovider.a?,
					payload as com.mbridge.msdk.config.component.info.provider.listener.a?
				)
			}

			10 -> {
				com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b(
					target as com.mbridge.msdk.config.component.info.provider.subprovider.e_2?,
					payload as com.mbridge.msdk.config.component.info.provider.listener.a?
				)
			}

			11 -> {
				com.mbridge.msdk.config.component.info.provider.subprovider.e_2.a(
					target as com.mbridge.msdk.config.component.info.provider.subprovider.e_2?,
					payload as Context?
				)
			}

			12 -> {
				WeiCpt.g(
					target as WeiCpt?,
					payload as com.mbridge.msdk.config.component.wei.model.a?
				)
			}

			13 -> {
				com.mbridge.msdk.config.dynamic.utils.image.b_2.b(
					target as Array<Bitmap?>?,
					payload as ImageView?
				)
			}

			14 -> {
				com.mbridge.msdk.config.dynamic.utils.image.b_2.i(
					target as ImageView?,
					payload as com.mbridge.msdk.video.dynview.shape.a?
				)
			}

			15 -> {
				val setting = target as com.mbridge.msdk.setting.i_2?
				com.mbridge.msdk.setting.i_2.a(
					payload as String?,
					setting
				)
			}

			// Here the payload itself is the ad unit id, whereas opcode 17 takes the id and
			// message from the error object.
			16 -> {
				(target as MolocoUnityShowCallback).onAdShowFailed(
					payload as String,
					"Ad cannot be shown as it was not loaded"
				)
			}

			17 -> {
				val callback = target as MolocoUnityShowCallback
				val error = payload as MolocoAdError
				callback.onAdShowFailed(error.adUnitId, error.toString())
			}

			18 -> {
				val view = target as View
				val onHidden = payload as Function0<*>?
				view.visibility = 8
				// Runs only after the view has been hidden. A null callback leaves the hide as the
				// only effect.
				onHidden?.invoke()
			}

			19 -> InlineStoreActivity.b(
				target as Map<String, String>?,
				payload as y5?
			)

			20 -> UnityAdsImplementation.c(
				target as IUnityAdsLoadListener?,
				payload as String?
			)

			// Opcodes 21 and 22 call two different helpers on the same manager, one with bidding
			// signals and one with a string.
			21 -> BiddingBaseManager.a(
				target as BiddingBaseManager?,
				payload as BiddingSignals?
			)

			22 -> BiddingBaseManager.b(
				target as BiddingBaseManager?,
				payload as String?
			)

			23 -> {
				ShowOperationState.b(target as ShowOperationState?, payload as String?)
			}

			24 -> {
				ShowOperationState.d(target as ShowOperationState?, payload as UnityAds.UnityAdsShowCompletionState?)
			}

			// Opcodes 25 and 26 pass a string to helpers for two different initialization listener
			// types.
			25 -> SdkProperties.c(
				target as InitializationListener?,
				payload as String?
			)

			26 -> SdkProperties.b(
				target as IUnityAdsInitializationListener?,
				payload as String?
			)

			27 -> {
				val loader = target as WaterfallLoader
				val adUnit = payload as Waterfall.Configuration.AdUnit
				val cache = loader.adCache
				val format = loader.adsFormat
				// Newest cached ad of this format that has not expired
				val cachedAd: LoadedAd? = synchronized(cache.lock) {
					var found: LoadedAd? = null
					// The scan holds cache.lock so the list cannot change while it runs. An empty
					// list starts at index -1, skipping the loop, so no cached ad is found and the
					// load proceeds.
					var index = cache.ads.size - 1
					while (index >= 0) {
						val candidate = cache.ads[index] as LoadedAd
						if (candidate.format == format && !cache.isExpired(candidate)) {
							found = candidate
							break
						}
						index--
					}
					found
				}
				// Skip this and all pending units when the cache is full and already holds an ad worth at least as much
				if (cachedAd != null && adUnit.price <= cachedAd.adUnit.price && loader.adCache.countFor(loader.adsFormat) >= loader.cacheCapacity) {
					ThreadUtils.post(loader.dispatcher, WaterfallTask(loader, 2))
					loader.reportResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null)
					for (unit in loader.pendingAdUnits) {
						loader.reportResult(unit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null)
					}
					loader.finish()
				} else {
					try {
						val loadedAd = loader.adFactory.createAd(
							loader.requestConfig,
							loader.requestExtras,
							loader.adsFormat,
							adUnit,
							DispatchCallback(loader, 6)
						)
						// A null ad and a throwable during creation take the same path: the unit
						// is reported skipped with an error, and null is passed to
						// handleLoadResult.
						if (loadedAd == null) {
							ThreadUtils.post(loader.dispatcher, WaterfallTask(loader, 3))
							loader.reportResult(
								adUnit,
								Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
								AdErrors.create("Can't create InternalAd")
							)
							loader.handleLoadResult(null)
						} else {
							// The two extras are added only when gamWaterfallId is non-empty.
							// TextUtils.isEmpty also treats null as empty.
							if (!TextUtils.isEmpty(loader.gamWaterfallId)) {
								val waterfallId = loader.gamWaterfallId
								loadedAd.extras.put("gam_waterfall_id", waterfallId)
								val adUnitId = adUnit.adUnitId
								loadedAd.extras.put("gam_ad_unit_id", adUnitId)
							}
							val context = loader.context
							val listener = WaterfallLoadListener(loader)
							// The ad's own dispatcher gets its task before the background work is
							// queued. That work receives the application context rather than
							// loader.context, together with a listener bound to this loader.
							ThreadUtils.post(loadedAd.dispatcher, AdTask(loadedAd, 0))
							val applicationContext = context.applicationContext
							BackgroundExecutor.execute(qa_2(loadedAd, applicationContext, listener, 29))
							// The load-start event is tracked only after the load has been handed
							// off, using the ad's unit and the created ad.
							loader.trackEvent(TrackEventType.AdUnitLoadStart, loadedAd.adUnit, loadedAd, null)
						}
					} catch (e: Throwable) {
						// The error is logged before it is reported, so it is recorded even though
						// the loader treats it like a failed creation.
						ThreadUtils.logError(e)
						loader.reportResult(
							adUnit,
							Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
							AdErrors.fromThrowable("Exception loading InternalAd object", e)
						)
						loader.handleLoadResult(null)
					}
				}
			}

			// Both casts are nullable, so a null store or null update array reaches applyUpdates
			// unchanged.
			28 -> StoreSync.applyUpdates(target as AdStore?, payload as LongSparseArray<*>?)

			else -> {
				((target as ApiClientHolder).apiClient as HttpClient).engine.javaClass
			}
		}
	}
}
