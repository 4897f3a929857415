/*
 * A single class whose meaning depends on the pair of type and value: each constructor stores a
 * different object in value, and each interface method casts value to the class it needs. A method
 * therefore works only on a holder built with the matching value; otherwise the cast throws
 * ClassCastException. Only onSuccess branches on type itself. The companion resolves a holder from
 * a BoundTo annotation and keeps a lazily built shared instance.
 */
package app.bridge

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

import app.adapter.AdClickListener

import adevents.AdLoadError
import adevents.BrokenCreativeEvent
import adevents.PrivacySheetParams

import adload.AdController
import adload.AdPhase
import adload.AdPhaseCallback
import adload.AdPhaseListener
import adload.ControllerCallback

import adstate.AdStatus

import adview.NativeAdSlot

import com.facebook.FacebookSdk
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.measurement.internal.zzgu
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.ironsource.th_2
import com.moloco.sdk.internal.publisher.l0_2

import compat.WindowDelegate

import device.DeviceIds

import dispatch.MainThread
import dispatch.Reporting
import dispatch.Scopes
import dispatch.TaskInput
import dispatch.TaskResult
import dispatch.TaskSink

import entries.DefaultEntry
import entries.EmptyEntry
import entries.Entry
import entries.EntryFactory

import eventlog.EventLogger
import eventlog.LogEventTask

import factory.InstanceFactory

import inject.InstanceProvider

import input.InputCallback

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.serialization.descriptors.SerialDescriptor

import listeners.AdListenerHost
import ads.runnables.AdListenerTask

import logwriter.LogWriter

import app.contexts.ContextBox as ContextHolder
import lookup.ItemLookup
import lookup.LookupItem

import androidx.appcompat.view.menu.MenuBuilder as ActionMenu
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuPresenterCallback

import meta.BoundTo

import params.ParameterSet

import placeholder.PlaceholderController
import placeholder.PlaceholderTask

import runnables.DispatchRunnable

import schema.SchemaKey

import service.ContextService

import setup.InitConfig

import app.sqlite.SqlConnection as DatabaseConnection
import app.sqlite.SqlDriver as DatabaseDriver

import android.database.sqlite.SQLiteOpenHelper as OpenHelper

import sqlsupport.OpenHelperConnection

import state.StateRegistry

import storage.StoreSource

import ui.UiExecutor

open class TaggedHolder : ItemLookup, InstanceProvider, EventLogger, OnSuccessListener<Any?>,
	OnFailureListener, OnCanceledListener, TaskSink, LogWriter, AdPhaseListener,
	AdClickListener, MenuPresenterCallback, InstanceFactory, DatabaseDriver, AdPhaseCallback,
	EntryFactory {

	/**
	 * Tag fixed at construction; the constructors assign 8, 9, 10, 19, 20, 24, 25 or a
	 * caller-supplied number, but only onSuccess reads it.
	 */
	@JvmField
	val type: Int

	/**
	 * The object every callback casts; forType may replace it with a DefaultEntry.
	 */
	@JvmField
	var value: Any? = null

	constructor(type: Int) {
		this.type = type
		// For example, type 10 stores a CountDownLatch(1), so a single onSuccess, onFailure or
		// onCanceled releases its waiters; any type outside 8, 10 and 24 reads shared preferences
		// and needs the FacebookSdk application context to be available.
		when (type) {
			8 -> value = ConcurrentHashMap<Any, Any>(16)
			10 -> value = CountDownLatch(1)
			24 -> value = StateRegistry()
			else -> {
				val sharedPreferences = FacebookSdk.getApplicationContext()
					.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
				value = sharedPreferences
			}
		}
	}

	// Leaves the value unset.
	constructor(type: Int, noValue: Boolean) {
		// The Boolean is never read; it only separates this overload from the one that fills
		// value.
		this.type = type
	}

	/**
	 * Type 25 holder that open() relies on for its database.
	 */
	constructor(openHelper: OpenHelper) {
		type = 25
		value = openHelper
	}

	constructor(value: Any?, type: Int) {
		this.type = type
		this.value = value
	}

	/**
	 * Stores source.store, not the source itself.
	 */
	constructor(source: StoreSource) {
		type = 9
		value = source.store
	}

	constructor(params: ParameterSet) {
		type = 19
		// toMutableMap builds a new map, so later edits to either map do not reach the other.
		value = params.parameters.toMutableMap()
	}

	companion object {
		@JvmField
		var registry: BridgeRegistry? = null

		/**
		 * Volatile so the unlocked first check in getInstance sees a fully built instance.
		 */
		@JvmField
		@Volatile
		var instance: TaggedHolder? = null

		// Walks up the class hierarchy to the first class annotated with BoundTo.
		@JvmStatic
		fun forClass(clazz: Class<*>?): TaggedHolder? {
			var current = clazz
			var boundTo: BoundTo? = null
			// Example: for a class C whose superclass B carries BoundTo(X::class), C has no
			// annotation, B does, and the result is TaggedHolder(X's Class, 20); a null class or
			// one with no annotation up to Any returns null.
			while (current != null && current != Any::class.java) {
				boundTo = current.getAnnotation(BoundTo::class.java)
				if (boundTo != null) {
					break
				}
				current = current.superclass
			}
			val target = boundTo?.value?.java ?: return null
			return TaggedHolder(target, 20)
		}

		@JvmStatic
		fun getInstance(): TaggedHolder? {
			if (instance == null) {
				synchronized(TaggedHolder::class.java) {
					// Checked again under the lock so two threads racing past the first check
					// build only one instance, which has type 0 and a null value.
					if (instance == null) {
						instance = TaggedHolder(0, false)
					}
				}
			}
			return instance
		}
	}

	/**
	 * Requires value to be an InputCallback; the input is only cast to TaskInput and then
	 * otherwise unused.
	 */
	override fun onInput(input: Any?) {
		input as TaskInput
		(value as InputCallback).trigger()
	}

	override fun onClose() {
		val controller = value as PlaceholderController
		l0_2.e(controller.logTag, "notifyPlaceholderClosed", false)
		UiExecutor.execute(PlaceholderTask(controller, 1))
	}

	/**
	 * Reports the failure and removes the phase first, then branches on loadState: with c() true
	 * and the d flag set, it reports and destroys the controller; with c() true otherwise, it
	 * marks Expired and informs the listener host; with c() false, it notifies a load failure only
	 * when d(false) returns true.
	 */
	override fun onPhaseFailedToLoad(phase: AdPhase, error: AdLoadError) {
		val controller = value as AdController
		val logTag = controller.logTag
		val listenerRelay = controller.listenerRelay
		l0_2.e(logTag, "onAdPhaseFailToLoad (%s) - %s", true, phase, error)
		l0_2.e(controller.logTag, "removeAndDestroyAdPhaseController (%s)", false, phase)
		Reporting.report(phase, ControllerCallback(controller, 2))
		controller.removeAndDestroyPhase(phase)
		val loadState = controller.loadState
		if (loadState.c()) {
			if ((loadState.d as AtomicBoolean).get()) {
				Reporting.report(
					AdLoadError("Fail to load after show (CacheType - " + controller.config.cacheType + ") - " + error),
					ControllerCallback(controller, phase)
				)
				controller.destroy()
				return
			}
			// compareAndSet lets only the first failing phase set Expired; later failures skip
			// both the status change and the host notification.
			val expired = (loadState.m as AtomicBoolean).compareAndSet(false, true)
			val status = AdStatus.Expired
			if (expired) {
				loadState.a(status)
			}
			if (expired) {
				// The host is held weakly, so if it has been collected, no expiry notice is sent.
				val host = (listenerRelay.listenerRef as WeakReference<*>).get() as AdListenerHost?
				if (host != null) {
					val hostState = host.loadState
					val hostExpired = (hostState.m as AtomicBoolean).compareAndSet(false, true)
					if (hostExpired) {
						hostState.a(status)
					}
					if (hostExpired) {
						l0_2.e(host.logTag, "notifyAdExpired", false)
						MainThread.post(AdListenerTask(host, 0))
						return
					}
				}
			}
		} else if (loadState.d(false)) {
			listenerRelay.notifyLoadFailed(controller, error)
			return
		}
	}

	override fun onPrepared() {}

	override fun onCompleted() {}

	/**
	 * Returns on the first phase whose loadState.c() is false. Example: with three phases, the
	 * loads of the first two return early, and only the load that makes all three pass reaches
	 * markLoaded and, when d(true) returns true, notifies the listeners.
	 */
	override fun onPhaseLoaded(phase: AdPhase) {
		val controller = value as AdController
		l0_2.e(controller.logTag, "onAdPhaseLoaded (%s)", false, phase)
		for (item in controller.phases as ConcurrentLinkedQueue<AdPhase>) {
			if (!item.loadState.c()) {
				return
			}
		}
		controller.markLoaded()
		if (controller.loadState.d(true)) {
			controller.listenerRelay.notifyLoaded(controller)
			return
		}
	}

	override fun onDismiss() {
		val controller = value as PlaceholderController
		l0_2.e(controller.logTag, "notifyPlaceholderClosed", false)
		UiExecutor.execute(PlaceholderTask(controller, 1))
	}

	override fun onBrokenCreative(brokenCreativeEvent: BrokenCreativeEvent) {
		val controller = value as PlaceholderController
		l0_2.e(controller.logTag, "notifyBrokenCreativeEvent", false)
		UiExecutor.execute(DispatchRunnable(13, controller, brokenCreativeEvent))
	}

	/**
	 * Cancels the session before releasing both of its scopes.
	 */
	override fun dispose() {
		val session = (value as PlaceholderController).session
		Scopes.cancel(session)
		Scopes.release(session.primary)
		Scopes.release(session.secondary)
	}

	override fun onCloseMenu(menu: ActionMenu, allMenusClosing: Boolean) {
		(value as WindowDelegate).closeActionMenu(menu)
	}

	override fun onActivate() {
		(value as PlaceholderController).session.activate()
	}

	override fun logEvent(appId: String?, name: String?, params: Bundle?) {
		val service = value as zzpg
		// A null or empty appId drops the event, writing a warning only when service.m is present;
		// otherwise the event is queued as a LogEventTask.
		if (TextUtils.isEmpty(appId)) {
			val measurement = service.m
			if (measurement != null) {
				val logger: zzgu = measurement.g
				zzic.g(logger)
				logger.h.b("AppId not known when logging event", name)
			}
			return
		}
		service.j().q0(LogEventTask(this, appId, name, params))
	}

	override fun onAdReleased() {
		(value as NativeAdSlot).nativeAd = null
	}

	/**
	 * The index is ignored; every call returns the same stored item.
	 */
	override fun get(index: Int): LookupItem {
		return value as LookupItem
	}

	/**
	 * Builds a new ContextService on every call.
	 */
	override fun get(): Any {
		val context = (value as ContextHolder).context as Context
		return ContextService(context)
	}

	/**
	 * Forwards each message to every writer in array order; value must be an Array of LogWriter.
	 */
	override fun write(level: Int, tag: String?, message: String?) {
		val writers = value as Array<LogWriter>
		for (writer in writers) {
			writer.write(level, tag, message)
		}
	}

	/**
	 * Kind 5 always gets the shared EmptyEntry; any other kind gets one DefaultEntry, created on
	 * the first call and reused afterwards, so value must be null or a DefaultEntry.
	 */
	override fun forType(kind: Int): Entry {
		if (kind == 5) {
			return EmptyEntry.INSTANCE
		}
		if (value as DefaultEntry? == null) {
			value = DefaultEntry()
		}
		return value as DefaultEntry
	}

	/**
	 * Two-level lookup in the type 8 map: first by descriptor, then by key; null if either level
	 * is missing.
	 */
	fun getCached(descriptor: SerialDescriptor, key: SchemaKey): Any? {
		val map = (value as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?
		val cached = map?.get(key) ?: return null
		return cached
	}

	override fun onResult(result: TaskResult) {}

	override fun openPrivacySheet(privacySheetParams: PrivacySheetParams) {}

	/**
	 * Always reports the submenu as handled, even when the window has no callback.
	 */
	override fun onOpenSubMenu(menu: ActionMenu): Boolean {
		val callback: Window.Callback? = (value as WindowDelegate).window.callback
		callback?.onMenuOpened(108, menu)
		return true
	}

	/**
	 * Hides the placeholder view once the ad is visible and records that it was shown.
	 */
	override fun onAdShowed() {
		NativeAdSlot.logger.debug("native ad showed")
		val slot = value as NativeAdSlot
		slot.placeholderView.visibility = View.GONE
		slot.shown = true
	}

	/**
	 * Cancellation and failure also count the latch down, so a waiter is released whatever the
	 * task outcome.
	 */
	override fun onCanceled() {
		(value as CountDownLatch).countDown()
	}

	override fun onFailure(exception: Exception) {
		(value as CountDownLatch).countDown()
	}

	/**
	 * Type 10 holders only release their latch; all others expect an AppSetIdInfo and keep value
	 * as DeviceIds.
	 */
	override fun onSuccess(result: Any?) {
		when (type) {
			10 -> (value as CountDownLatch).countDown()
			else -> {
				val info = result as AppSetIdInfo
				// An id with any other scope leaves appSetId unchanged.
				if (info.scope == 2) {
					(value as DeviceIds).appSetId = info.id
				}
			}
		}
	}

	/**
	 * fileName is ignored; each call wraps the helper's writable database in a new connection.
	 */
	override fun open(fileName: String): DatabaseConnection {
		return OpenHelperConnection((value as OpenHelper).writableDatabase)
	}

	/**
	 * Throws until a config has been stored in value.
	 */
	fun requireConfig(): InitConfig {
		val config = value as InitConfig?
		if (config == null) {
			throw IllegalStateException("Call init first!")
		}
		return config
	}

	/**
	 * A null view makes this a no-op.
	 */
	fun hideKeyboard() {
		val view = value as View?
		if (view != null) {
			(view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
				.hideSoftInputFromWindow(view.windowToken, 0)
		}
	}

	// Focuses a suitable view and posts a task to it once its window has focus.
	fun showKeyboard() {
		val target = value as View?
		if (target != null) {
			var view: View?
			if (!target.isInEditMode && !target.onCheckIsTextEditor()) {
				view = target.rootView.findFocus()
			} else {
				target.requestFocus()
				view = target
			}
			if (view == null) {
				view = target.rootView.findViewById<View>(android.R.id.content)
			}
			// The task is posted only if the chosen view's window already has focus; otherwise
			// nothing happens.
			if (view != null && view.hasWindowFocus()) {
				view.post(th_2(view, 2))
			}
		}
	}
}
