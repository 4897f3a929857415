/*
 * Routes broadcasts for many unrelated owners through one receiver class: each instance keeps an
 * owner object and an integer mode, and onReceive switches on the mode, casts the owner to the
 * type that mode expects and hands it the intent's data. Mode 0 logs an event built from intent
 * extras, mode 1 turns connectivity into a code through networkType and feeds a tracker, and other
 * modes finish or relaunch activities, queue work on executors or handlers, or publish screen,
 * power, storage, permission and install state. Unmatched modes unregister after one broadcast and
 * dispatch a callback result.
 */
package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.x_2
import background.ExecutorHolder
import app.bridge.MultiBridge
import callbacks.ErrorCallback
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.facebook.appevents.k_2
import com.facebook.g0_2
import com.google.android.play.core.install.zza
import com.zenvovia.service.ToolbarService
import app.remoteconfig.RemoteConfig
import constraints.BatteryNotLowController
import constraints.BatteryStateHandler
import constraints.PowerConnectedController
import constraints.StorageNotLowController
import fensatix.CrashGuard
import factories.ResultFactory
import handlers.HandlerHolder
import listeners.InstallStateListener
import logging.LogHolder
import media.BuildVersion
import media.NetworkStateTracker
import tasks.NetworkTaskRunnable
import media.TelephonyCallback
import notifications.ToolbarNotification
import permissions.PermissionsRequestHandler
import presentation.ResultPresenter
import receivers.ReceiverEventFactory
import receivers.ReceiverState
import refresh.Refreshable
import results.ResultCallback
import results.ResultManager
import results.ResultType
import app.notification.DramaNotificationTrigger
import settings.ResultConfig
import state.StateUpdateRunnable
import updates.ListenerRegistry
import workers.ExecutorHolderTwo
import java.util.HashSet
import java.util.concurrent.Executor

// Receiver shared by several owners: [mode] selects the behaviour, [target] is the owner it works on.
class d_2 : BroadcastReceiver {

    /**
     * Fixed at construction; it decides both which branch of onReceive and finalize runs and what
     * runtime type target must have, so a mismatch fails with a ClassCastException on the first
     * broadcast.
     */
    @JvmField
    val mode: Int

    /**
     * For mode 0 this is the application context; for every other mode it is the owner object cast
     * in the matching branch of onReceive.
     */
    @JvmField
    val target: Any

    companion object {
        @JvmField
        var instance: d_2? = null

        @JvmStatic
        fun getInstance(): d_2? {
            // Once CrashGuard tracks this class, access is refused and null is returned even if
            // instance has been set.
            if (CrashGuard.isTracked(d_2::class.java)) {
                return null
            }
            return try {
                instance
            } catch (th: Throwable) {
                // Any throwable is reported against the class and turned into a null result
                // instead of propagating to the caller.
                CrashGuard.reportCrash(d_2::class.java, th)
                null
            }
        }
    }

    /**
     * Stores the application context instead of the one passed in, so the receiver never holds the
     * activity or service context it was built from; mode is always 0 here.
     */
    constructor(context: Context) : super() {
        this.mode = 0
        this.target = context.applicationContext
    }

    /**
     * Used for every mode other than the context-only case; the caller must pass a target whose
     * type matches the branch that mode selects in onReceive.
     */
    constructor(target: Any, mode: Int) : super() {
        this.mode = mode
        this.target = target
    }

    /**
     * Runs when the receiver is garbage collected; only mode 0 cleans up, unregistering from the
     * LocalBroadcastManager of its stored context, with failures reported to CrashGuard instead of
     * thrown.
     */
    protected fun finalize() {
        when (mode) {
            0 -> {
                if (!CrashGuard.isTracked(this)) {
                    try {
                        if (!CrashGuard.isTracked(this)) {
                            try {
                                LocalBroadcastManager.getInstance(target as Context)
                                    .unregisterReceiver(this)
                            } catch (th: Throwable) {
                                CrashGuard.reportCrash(this, th)
                            }
                        }
                    } catch (th2: Throwable) {
                        CrashGuard.reportCrash(this, th2)
                    }
                }
            }
            // the inherited finalizer has nothing to release
            else -> Unit
        }
    }

    // Maps the active network to the tracker's network type code.
    private fun networkType(connectivityManager: ConnectivityManager?): Int {
        // A missing connectivity service yields 0, the same code returned when reading the active
        // network throws a SecurityException.
        if (connectivityManager == null) {
            return 0
        }
        val information = try {
            connectivityManager.activeNetworkInfo
        } catch (e: SecurityException) {
            return 0
        }
        // No active network, or one that is not connected, maps to 1; otherwise the network type
        // picks the code, e.g. type 1 gives 2, type 6 gives 5, type 9 gives 7 and any unlisted
        // type gives 8.
        return if (information == null || !information.isConnected) {
            1
        } else when (information.type) {
            // Types 0, 4 and 5 share one subtype table: subtype 13 gives 5, subtypes 1 or 2 give
            // 3, 18 gives 2, the listed group gives 4 and any other subtype gives 6.
            0 -> when (information.subtype) {
                // Subtype 20 only counts as 9 from SDK 29 on; on older versions it falls back to
                // 0.
                20 -> if (BuildVersion.sdkVersion >= 29) 9 else 0
                13 -> 5
                1, 2 -> 3
                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                18 -> 2
                else -> 6
            }
            1 -> 2
            4, 5 -> when (information.subtype) {
                20 -> if (BuildVersion.sdkVersion >= 29) 9 else 0
                13 -> 5
                1, 2 -> 3
                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                18 -> 2
                else -> 6
            }
            6 -> 5
            9 -> 7
            else -> 8
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (mode) {
            0 -> if (!CrashGuard.isTracked(this)) {
                try {
                    val logger = k_2(context, null)
                    // Every event name gets the bf_ prefix; with a null intent or no event_name
                    // extra the string concatenation yields bf_null.
                    val eventName = "bf_" + intent?.getStringExtra("event_name")
                    val args = intent?.getBundleExtra("event_args")
                    val parameters = Bundle()
                    if (args != null) {
                        for (key in args.keySet()) {
                            // Keys are cleaned before use: characters other than letters, digits,
                            // space, underscore and hyphen become hyphens, then leading and
                            // trailing spaces and hyphens are stripped, so " a.b! " becomes "a-b";
                            // a non-string value makes the cast throw, which the outer catch
                            // reports.
                            parameters.putString(
                                key.replace("[^0-9a-zA-Z _-]".toRegex(), "-")
                                    .replace("^[ -]*".toRegex(), "")
                                    .replace("[ -]*$".toRegex(), ""),
                                args.get(key) as String?
                            )
                        }
                    }
                    // The event is only sent when g0_2.c() returns true; otherwise the cleaned
                    // bundle is discarded.
                    if (g0_2.c()) {
                        logger.d(parameters, eventName)
                    }
                } catch (th: Throwable) {
                    CrashGuard.reportCrash(this, th)
                }
            }
            1 -> {
                val tracker = target as NetworkStateTracker
                val systemService =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val type = networkType(systemService)
                // Below SDK 31, or for any code other than 5, the tracker is updated directly with
                // the computed code.
                if (BuildVersion.sdkVersion < 31 || type != 5) {
                    NetworkStateTracker.update(type, tracker)
                } else {
                    try {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        // From SDK 31 a code of 5 is not passed on here; a TelephonyCallback built
                        // on the tracker is registered on the main executor, then unregistered,
                        // and the method returns without calling update.
                        val callback = TelephonyCallback(tracker, 0)
                        telephonyManager.registerTelephonyCallback(context.mainExecutor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                        return
                    } catch (e: RuntimeException) {
                        // If the telephony service rejects the registration with a
                        // RuntimeException, the tracker falls back to code 5.
                        NetworkStateTracker.update(5, tracker)
                        return
                    }
                }
            }
            // The owner's executor runs the work, so this receiver only queues a runnable that
            // gets the receiver and the context.
            2 -> ((target as ExecutorHolder).executor as Executor).execute(NetworkTaskRunnable(9, this, context))
            3 -> (target as CustomTabActivity).finish()
            // Relaunches the custom tab activity with a refresh action and the URL copied from the
            // incoming intent; the intent must be non-null here or the !! throws.
            4 -> (target as CustomTabMainActivity).apply {
                startActivity(
                    Intent(
                        this,
                        CustomTabMainActivity::class.java
                    ).apply {
                        this.action = "CustomTabMainActivity.action_refresh"
                        putExtra(
                            "CustomTabMainActivity.extra_url",
                            intent!!.getStringExtra("CustomTabMainActivity.extra_url")
                        )
                        addFlags(603979776)
                    })
            }
            // Only the notification-deleted action on a non-null intent passes; the restart also
            // depends on a remote config flag read with true as its fallback argument.
            5 -> if (!(intent == null || "com.zenvovia.service.NOTIFICATION_DELETED" != intent.action)) {
                ToolbarNotification.channelId
                if (RemoteConfig.getInstance().getBoolean(ToolbarNotification.key(), "RestartToolbarWhenDismiss", true)) {
                    (target as ToolbarService).showForegroundNotification()
                }
            }
            6 -> (target as DramaNotificationTrigger).apply {
                if (intent != null) {
                    val action = intent.action
                    if (action != null) {
                        DramaNotificationTrigger.logger.debug("==> onReceive, action: $action")
                        // Screen off cancels the monitor's timer if one exists; any other action
                        // is reported, as user_present for unlock and other otherwise, and unlock
                        // restarts the timer before the report.
                        if ("android.intent.action.SCREEN_OFF" == action) {
                            timer?.cancel()
                        } else {
                            if ("android.intent.action.USER_PRESENT" == action) {
                                startTimer()
                            }
                            showDramaIfAllowed(if ("android.intent.action.USER_PRESENT" == action) "user_present" else "other")
                        }
                    }
                }
            }
            // The ErrorCallback, built from the owner and 14, is posted to the owner's handler and
            // so runs on that handler's thread, not inside onReceive.
            7 -> (target as HandlerHolder).handler.post(ErrorCallback(target as HandlerHolder, 14))
            8 -> ((target as ExecutorHolderTwo).executor as Executor).execute(StateUpdateRunnable(17, this, context))
            9 -> {
                val receiverState = target as ReceiverState
                // Sticky broadcasts replayed at registration are skipped so only fresh broadcasts
                // reach the dispatcher; the same check guards modes 10 and 12.
                if (!isInitialStickyBroadcast()) {
                    // Listeners are read before the event is built, and the event carries them
                    // together with the owner's filter and sender.
                    val listeners = receiverState.listeners()
                    receiverState.dispatch(
                        ReceiverEventFactory.create(
                            context,
                            intent,
                            receiverState.filter,
                            receiverState.sender,
                            listeners
                        )
                    )
                }
            }
            10 -> if (!isInitialStickyBroadcast()) {
                (target as Refreshable).refresh()
            }
            11 -> (target as x_2).r()
            12 -> if (!isInitialStickyBroadcast()) {
                val presenter = target as ResultPresenter
                presenter.present(
                    ResultFactory.create(
                        context, intent,
                        presenter.config as ResultConfig,
                        presenter.bridge as MultiBridge
                    )
                )
            }
            13 -> (target as BatteryStateHandler).apply {
                // The handler's state picks the constraint it tracks: 0 for power, 1 for battery
                // level and any other value for storage; each logs under its controller's tag and
                // publishes true or false.
                when (state) {
                    0 -> if (intent!!.action != null) {
                        LogHolder.instance().info(
                            PowerConnectedController.tag,
                            "Received ${intent.action}"
                        )
                        // Charging and power connected publish true, discharging and power
                        // disconnected publish false, and any other action publishes nothing.
                        when (intent.action) {
                            "android.os.action.CHARGING" -> publish(true)
                            "android.intent.action.ACTION_POWER_DISCONNECTED" -> publish(false)
                            "android.intent.action.ACTION_POWER_CONNECTED" -> publish(true)
                            "android.os.action.DISCHARGING" -> publish(false)
                        }
                    }
                    1 -> if (intent!!.action != null) {
                        LogHolder.instance().info(
                            BatteryNotLowController.tag,
                            "Received ${intent.action}"
                        )
                        when (intent.action) {
                            "android.intent.action.BATTERY_OKAY" -> publish(true)
                            "android.intent.action.BATTERY_LOW" -> publish(false)
                            else -> Unit
                        }
                    }
                    else -> if (intent!!.action != null) {
                        LogHolder.instance().info(
                            StorageNotLowController.tag,
                            "Received ${intent.action}"
                        )
                        when (intent.action) {
                            "android.intent.action.DEVICE_STORAGE_OK" -> publish(true)
                            "android.intent.action.DEVICE_STORAGE_LOW" -> publish(false)
                            else -> Unit
                        }
                    }
                }
            }
            14 -> {
                PermissionsRequestHandler.logger.logDebug("mPermissionsResultBroadcastReceiver onReceive")
                val handler = target as PermissionsRequestHandler
                // Without a callback or an intent the result is dropped; a missing result extra
                // reads as false, and missing permission lists are passed on as null.
                if (handler.callback != null && intent != null) {
                    val requestResult = intent.getBooleanExtra("permission_request_result", false)
                    val granted = intent.getStringArrayListExtra("granted_runtime_permission")
                    val denied = intent.getStringArrayListExtra("denied_runtime_permission")
                    handler.callback.onResult(granted, denied, requestResult)
                }
            }
            15 -> {
                val listenerRegistry = target as ListenerRegistry
                // Broadcasts naming another package are only logged; listeners are notified solely
                // for install updates about this app's own package.
                if (context.packageName != intent!!.getStringExtra("package.name")) {
                    listenerRegistry.logger.logDebug(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                } else {
                    listenerRegistry.logger.logDebug("List of extras in received intent:")
                    // extras is asserted non-null, so an intent with no extras throws here.
                    for (str in intent.extras!!.keySet()) {
                        listenerRegistry.logger.logDebug(
                            "Key: %s; value: %s",
                            str,
                            intent.extras!!.get(str)
                        )
                    }
                    val logger = listenerRegistry.logger
                    logger.logDebug("List of extras in received intent needed by fromUpdateIntent:")
                    logger.logDebug(
                        "Key: %s; value: %s",
                        "install.status",
                        intent.getIntExtra("install.status", 0)
                    )
                    logger.logDebug(
                        "Key: %s; value: %s",
                        "error.code",
                        intent.getIntExtra("error.code", 0)
                    )
                    // Builds the install state from status, error code, byte counts and package
                    // name, using 0 for any missing numeric extra.
                    val invoke = zza(
                        intent.getIntExtra("install.status", 0),
                        intent.getIntExtra("error.code", 0),
                        intent.getLongExtra("bytes.downloaded", 0),
                        intent.getLongExtra("total.bytes.to.download", 0),
                        intent.getStringExtra("package.name")
                    )
                    listenerRegistry.logger.logDebug(
                        "ListenerRegistryBroadcastReceiver.onReceive: %s",
                        invoke
                    )
                    // Listeners are copied into a new set while the registry lock is held, so a
                    // listener that registers or unregisters during onStateUpdate cannot disturb
                    // the iteration.
                    synchronized(listenerRegistry) {
                        val it = HashSet(listenerRegistry.listeners).iterator()
                        while (it.hasNext()) {
                            (it.next() as InstallStateListener).onStateUpdate(invoke)
                        }
                    }
                }
            }
            else -> {
                // Any other mode handles exactly one broadcast: it unregisters itself from the
                // context first, then dispatches the callback result for the owner.
                context.unregisterReceiver(this)
                ResultManager.dispatch(ResultType.callback, target as ResultCallback<*>)
            }
        }
    }
}
