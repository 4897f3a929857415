/*
 * Runs one of several unrelated jobs behind a single Callable, picked by an integer task id when
 * call() is invoked. The first constructor takes the id with an untyped target and argument. The
 * second builds task 7 from a Context and an Intent. call() casts both values to whatever its
 * branch needs, so a mismatched pairing surfaces as a ClassCastException at call time, not at
 * construction. Fields are read-only; branches that touch shared holders or preferences lock on
 * those objects, not on this task.
 */
package ads.helpers

import ads_mobile_sdk.h23
import ads_mobile_sdk.i03
import ads_mobile_sdk.m03
import ads_mobile_sdk.s43
import ads_mobile_sdk.sm1
import ads_mobile_sdk.ul0
import ads_mobile_sdk.x7_2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

import com.airbnb.lottie.LottieAnimationView
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository

import configsettings.ConfigSettingsBuilder
import app.cache3.ConfigDefaultsBuilder
import configstore.ConfigHolder
import functions.CaseFunction
import lottie.CompositionLoader
import app.core.TaggedHolder
import messaging.WakefulServiceLauncher
import remoteconfig.RealtimeClient
import app.util.SharedMapHolder
import app.util4.MultiTypeHolder
import work.WorkLogger
import work.WorkState
import work.WorkerResultFailure
import work.WorkerResultRetry
import work.WorkerResultSuccess
import workimpl.OutcomeFailure
import workimpl.OutcomeInterrupted
import workimpl.OutcomeSuccess
import workimpl.WorkerLogTag
import workimpl.WorkerOutcome
import workimpl.WorkerRunContext

import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

class CallableTask : Callable<Any?> {
    /**
     * Selects the branch in call(); ids outside 0 to 12 fall through to the final delegation.
     */
    val taskId: Int
    /**
     * Untyped receiver of the work, cast per branch; its expected type depends entirely on taskId.
     */
    val target: Any?
    val argument: Any?

    constructor(
        taskId: Int,
        target: Any?,
        argument: Any?,
    ) {
        this.taskId = taskId
        this.target = target
        this.argument = argument
    }

    constructor(
        context: Context,
        intent: Intent,
    ) {
        // The context goes into argument and the intent into target, which is the order branch 7
        // casts them in.
        this.taskId = 7
        this.argument = context
        this.target = intent
    }

    /**
     * Unchecked casts are needed because target and argument are stored as Any? and narrowed per
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun call(): Any? {
        when (taskId) {
            // Tasks 0 to 4 each pass the argument to one method of the target and return that
            // method's result unchanged.
            0 -> return (target as i03).b(argument as Context)
            1 -> return (target as m03).c(argument as Context)
            2 -> return (target as s43).b(argument as x7_2)
            3 -> return (target as sm1).a(argument as h23)
            4 -> return (target as ul0).b(argument)
            5 -> {
                val sw = target as MultiTypeHolder
                // A null config means no latch, so the call simply runs without signalling anyone.
                val latch = sw.config as CountDownLatch?
                val fn = argument as SwitchCallable
                // countDown sits in finally so a waiting thread is released even when fn throws;
                // the exception still leaves call(), and payload keeps its earlier value.
                try {
                    sw.payload = fn.call()
                } finally {
                    latch?.countDown()
                }
                return null
            }
            // The list is handed over as cast, without copying or checking its elements.
            6 -> return AndroidDiagnosticEventRepository.a(
                target as AndroidDiagnosticEventRepository,
                argument as List<Nothing>,
            )
            7 -> {
                val context = argument as Context
                val intent = target as Intent
                // The shared holder's fourth slot is the queue the intent is offered to, and its
                // first slot caches the resolved service class name across calls.
                val firebaseMessagingTestService = TaggedHolder.getInstance()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (firebaseMessagingTestService.fourth as ArrayDeque<Intent>).offer(intent)
                // The intent carries only an action and this app's package; it is narrowed to one
                // class below only when a name was resolved.
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(context.packageName)
                var serviceClassName: String? = null
                // Reading and filling the cache happen under one lock, so concurrent tasks see
                // either no name or a complete one.
                synchronized(firebaseMessagingTestService) {
                    val cachedClassName = firebaseMessagingTestService.first as String?
                    if (cachedClassName != null) {
                        serviceClassName = cachedClassName
                    } else {
                        val resolveInfo = context.packageManager.resolveService(serviceIntent, 0)
                        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                            // A service from another package, or one with no name, is not cached;
                            // leaving the lock early keeps serviceClassName null, so the intent
                            // stays unrestricted and the next call resolves again.
                            if (context.packageName != resolveInfo.serviceInfo.packageName ||
                                resolveInfo.serviceInfo.name == null
                            ) {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. " +
                                        "Resolved service was: " +
                                        resolveInfo.serviceInfo.packageName + "/" + resolveInfo.serviceInfo.name,
                                )
                                return@synchronized
                            }
                            // Relative names are made absolute; package a.b with service name .Svc
                            // is stored as a.b.Svc.
                            if (resolveInfo.serviceInfo.name.startsWith(".")) {
                                firebaseMessagingTestService.first =
                                    context.packageName + resolveInfo.serviceInfo.name
                            } else {
                                firebaseMessagingTestService.first = resolveInfo.serviceInfo.name
                            }
                            serviceClassName = firebaseMessagingTestService.first as String?
                        } else {
                            // A failed resolve is not cached either, so each later call retries
                            // it.
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement",
                            )
                        }
                    }
                }
                if (serviceClassName != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $serviceClassName")
                    }
                    serviceIntent.setClassName(context.packageName, serviceClassName!!)
                }
                // Returns -1 when a component was started, 404 when the start returned null, 401
                // on SecurityException and 402 on IllegalStateException; any other exception
                // escapes call().
                return try {
                    // With the wake lock permission the service is started through the wakeful
                    // launcher; without it, a plain startService is used and a debug line is
                    // logged.
                    val comp: ComponentName? = if (firebaseMessagingTestService.hasWakeLockPermission(context)) {
                        WakefulServiceLauncher.startWakefulService(context, serviceIntent)
                    } else {
                        val started = context.startService(serviceIntent)
                        Log.d(
                            "FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed",
                        )
                        started
                    }
                    if (comp == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
            }
            8 -> {
                val view = target as LottieAnimationView
                val assetName = argument as String
                // With caching on, the composition is keyed as asset_ plus the name, so anim.json
                // becomes asset_anim.json; otherwise a null key is passed.
                if (view.cacheComposition) {
                    return CompositionLoader.fromAsset(view.context, assetName, "asset_$assetName")
                }
                return CompositionLoader.fromAsset(view.context, assetName, null)
            }
            // Every path that reschedules or re-enqueues this work returns true; every other path
            // returns false.
            9 -> {
                val outcome = target as WorkerOutcome
                val ctx = argument as WorkerRunContext
                val workSpec = ctx.workSpec
                val workId = ctx.workSpecId
                val workSpecDao = ctx.workSpecDao
                when (outcome) {
                    is OutcomeSuccess -> {
                        val result = outcome.result
                        val state = workSpecDao.getState(workId)
                        com.bumptech.glide.g_2.t(
                            ctx.workDatabase.workProgressDao().database,
                            false,
                            true,
                            com.moloco.sdk.internal.publisher.nativead.ui.a_2(workId, 7),
                        )
                        // A missing row means nothing to do. A state that is neither RUNNING nor
                        // finished is rescheduled with -512 and returns true; a finished state
                        // returns false.
                        if (state == null) { return false }
                        if (state != WorkState.RUNNING) {
                            if (!state.isFinished()) {
                                ctx.reschedule(-512)
                                return true
                            }
                            return false
                        }
                        val workerClassName = ctx.workDescription
                        if (result is WorkerResultSuccess) {
                            val logTag = WorkerLogTag.TAG
                            WorkLogger.get().info(logTag, "Worker result SUCCESS for $workerClassName")
                            // Periodic work is reset for its next run instead of being marked
                            // SUCCEEDED.
                            if (workSpec.isPeriodic()) {
                                ctx.resetPeriodic()
                                return false
                            } else {
                                workSpecDao.setState(WorkState.SUCCEEDED, workId)
                                val outputData = (result as WorkerResultSuccess).outputData
                                com.bumptech.glide.g_2.t(
                                    workSpecDao.database,
                                    false,
                                    true,
                                    CaseFunction(25, outputData, workId),
                                )
                                // One timestamp is taken before the loop, so every dependent
                                // unblocked here gets the same last-enqueue time.
                                val now = System.currentTimeMillis()
                                val dependencyDao = ctx.dependencyDao
                                // Only dependents that are still BLOCKED are considered, and each
                                // one moves to ENQUEUED only when the call on its id returns true;
                                // the rest are left as they are.
                                val dependents = dependencyDao.getDependentWorkIds(workId)
                                for (dependentId in dependents) {
                                    val depState = workSpecDao.getState(dependentId)
                                    if (depState == WorkState.BLOCKED) {
                                        val progressed = com.bumptech.glide.g_2.t(
                                            dependencyDao.database,
                                            true,
                                            false,
                                            com.moloco.sdk.internal.publisher.nativead.ui.a_2(dependentId, 3),
                                        ) as Boolean
                                        if (!progressed) { continue }
                                        val logTag = WorkerLogTag.TAG
                                        WorkLogger.get().info(logTag, "Setting status to enqueued for $dependentId")
                                        workSpecDao.setState(WorkState.ENQUEUED, dependentId)
                                        workSpecDao.setLastEnqueueTime(now, dependentId)
                                    }
                                }
                                return false
                            }
                        }
                        // A retry result reschedules with -256 and reports true.
                        if (result is WorkerResultRetry) {
                            val logTag = WorkerLogTag.TAG
                            WorkLogger.get().info(logTag, "Worker result RETRY for $workerClassName")
                            ctx.reschedule(-256)
                            return true
                        }
                        // Any result that is neither success nor retry ends here, a null one
                        // included; for non-periodic work a null result is stored as a new
                        // WorkerResultFailure.
                        val logTag = WorkerLogTag.TAG
                        WorkLogger.get().info(logTag, "Worker result FAILURE for $workerClassName")
                        return if (workSpec.isPeriodic()) {
                            ctx.resetPeriodic()
                            false
                        } else {
                            ctx.setFailed(result ?: WorkerResultFailure())
                            false
                        }
                    }
                    is OutcomeFailure -> {
                        // A failed outcome is recorded directly, with no state check and no retry.
                        ctx.setFailed(outcome.result)
                        return false
                    }
                    is OutcomeInterrupted -> {
                        val stopReason = outcome.stopReason
                        // Backoff applies only when the flag is exactly true; a null flag takes
                        // the else branch.
                        if (workSpec.backOffOnInterruption == true) {
                            val logTag = WorkerLogTag.TAG
                            WorkLogger.get().debug(logTag, "Worker ${workSpec.workerClassName} was interrupted. Backing off.")
                            ctx.reschedule(stopReason)
                            return true
                        } else {
                            val state = workSpecDao.getState(workId)
                            // A missing or finished state is left alone; otherwise the work goes
                            // back to ENQUEUED with the stop reason kept.
                            if (state == null || state.isFinished()) {
                                val logTag = WorkerLogTag.TAG
                                WorkLogger.get().debug(logTag, "Status for $workId is $state ; not doing any work")
                                return false
                            } else {
                                val logTag = WorkerLogTag.TAG
                                WorkLogger.get().debug(logTag, "Status for $workId is $state; not doing any work and rescheduling for later execution")
                                workSpecDao.setState(WorkState.ENQUEUED, workId)
                                workSpecDao.setStopReason(stopReason, workId)
                                // The request time is written as -1 together with the ENQUEUED
                                // state and stop reason.
                                workSpecDao.setScheduleRequestedAt(-1L, workId)
                                return true
                            }
                        }
                    }
                }
            }
            10 -> {
                val rt = target as RealtimeClient
                val s = argument as ConfigSettingsBuilder
                val internal = rt.prefsClient
                // The settings lock keeps the two values from interleaving with other writers, and
                // commit writes them synchronously before the lock is released.
                synchronized(internal.settingsLock) {
                    internal.prefs
                        .edit()
                        .putLong("fetch_timeout_in_seconds", s.fetchTimeoutInSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", s.minimumFetchIntervalInSeconds)
                        .commit()
                }
                return null
            }
            11 -> {
                val rt = target as RealtimeClient
                val h = argument as SharedMapHolder
                val internal = rt.prefsClient
                val source = h.signals
                synchronized(internal.customSignalsLock) {
                    var hasChanges = false
                    val current = internal.getCustomSignals()
                    for ((key, value) in source) {
                        // One oversized entry aborts the whole batch before anything is written to
                        // prefs; a 251-character key or a 501-character value is enough.
                        if (key.length > 250 || (value != null && value.length > 500)) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                String.format(
                                    "Invalid custom signal: Custom signal keys must be %d characters or less, " +
                                        "and values must be %d characters or less.",
                                    250,
                                    500,
                                ),
                            )
                            // Abort.
                            return null
                        }
                        if (value != null) {
                            // put returns the previous value, so storing "a" over "a" counts as no
                            // change, while storing "b" over "a" does.
                            hasChanges = hasChanges or !Objects.equals(current.put(key, value), value)
                        } else {
                            // A null value means removal, and it only counts as a change if the
                            // key was present.
                            hasChanges = hasChanges or (current.remove(key) != null)
                        }
                    }
                    // Stop if there are no changes.
                    if (!hasChanges) { return null }
                    // Stop if there are too many custom signals.
                    if (current.size > 100) {
                        Log.w(
                            "FirebaseRemoteConfig",
                            String.format(
                                "Invalid custom signal: Too many custom signals provided. The maximum allowed is %d.",
                                100,
                            ),
                        )
                        // Abort.
                        return null
                    }
                    // The merged map is persisted as a single JSON string, and only after both the
                    // change check and the size check pass; for example, 100 stored keys plus one
                    // new key gives 101 and aborts.
                    internal.prefs
                        .edit()
                        .putString("customSignals", JSONObject(current).toString())
                        .commit()
                    // The keys are read back from prefs after the commit, so the log shows what
                    // was actually stored.
                    val logKeys = internal.getCustomSignals().keys
                    Log.d("FirebaseRemoteConfig", "Keys of updated custom signals: $logKeys")
                }
                return null
            }
            12 -> {
                val holder = target as ConfigHolder
                val cache = argument as ConfigDefaultsBuilder
                // Writes lock on the storage object; MODE_PRIVATE replaces the file's previous
                // contents, and use closes the stream even if the write throws.
                synchronized(holder.storage) {
                    holder.storage.context
                        .openFileOutput(holder.storage.name, Context.MODE_PRIVATE)
                        .use { fos ->
                            fos.write(cache.containerJson.toString().toByteArray(Charset.forName("UTF-8")))
                        }
                }
                return null
            }
        }
        // Any id outside 0 to 12 is delegated, with target cast to Callable and argument cast to a
        // function.
        return com.vungle.ads.internal.executor.g_2.a(target as Callable<*>, argument as () -> Any?)
    }
}
