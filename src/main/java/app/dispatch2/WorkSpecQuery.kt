/*
 * Lets one long value drive a single-argument action chosen by kind: a call into q_2, setting a
 * TimeoutConfig timeout, writing a preference, or querying the workspec table. The query path
 * prepares one statement and binds the value as a lower bound on last_enqueue_time. It resolves
 * each column index by name once, then maps every row into a WorkConstraints and a WorkSpec. The
 * statement is closed whether reading succeeds or throws.
 */
package app.dispatch2

import app.work.state.WorkSpec
import com.facebook.appevents.k_2
import com.inmobi.media.J2
import com.inmobi.media.q_2
import com.moloco.sdk.internal.publisher.k0_2
import converters.IoUtils
import preferences.PreferenceEditor
import prefkeys.PreferenceKeys
import sqlite.SQLiteConnection
import timeouts.TimeoutConfig
import workmodel.WorkConstraints

/** Function bound to a long value; [kind] selects what is done with it. */
class WorkSpecQuery(
    @JvmField val threshold: Long,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The argument's type must fit the kind, or the cast fails with ClassCastException before any
     * work is done. Every kind other than 0 to 3 takes the query path.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> return q_2.a(threshold, arg as J2)
            1 -> {
                val config = arg as TimeoutConfig
                val timeout: Long? = threshold
                // The value is checked before it is assigned, so timeoutMillis is written only
                // after checkTimeoutValue returns normally.
                TimeoutConfig.checkTimeoutValue(timeout)
                config.timeoutMillis = timeout
                return Unit
            }
            // This does exactly what kind 1 does.
            2 -> {
                val config = arg as TimeoutConfig
                val timeout: Long? = threshold
                TimeoutConfig.checkTimeoutValue(timeout)
                config.timeoutMillis = timeout
                return Unit
            }
            3 -> {
                (arg as PreferenceEditor).putLong(PreferenceKeys.longValueKey, threshold)
                // Unlike kinds 1 and 2, which return Unit, this branch returns null.
                return null
            }
            else -> {
                // Loads the work specs enqueued at or after the threshold, newest first.
                val connection = arg as SQLiteConnection
                // Only rows with state code 2, 3 or 5 match. For a threshold of 1000, rows
                // enqueued at 1500, 1200 and 1000 come back in that order, and a row at 999 is
                // left out.
                val stmt = connection.prepare(
                    "SELECT * FROM workspec WHERE last_enqueue_time >= ? " +
                    "AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC"
                )
                return try {
                    // SQLite parameter indices start at 1, so this binds the single placeholder.
                    stmt.bindLong(1, threshold)
                    // Each index is looked up by name once, before the loop. Every row reuses
                    // these indices, so the reads do not depend on the column order that SELECT *
                    // produces.
                    val idxId = k0_2.s(stmt, "id")
                    val idxState = k0_2.s(stmt, "state")
                    val idxWorkerClassName = k0_2.s(stmt, "worker_class_name")
                    val idxInputMergerClassName = k0_2.s(stmt, "input_merger_class_name")
                    val idxInput = k0_2.s(stmt, "input")
                    val idxOutput = k0_2.s(stmt, "output")
                    val idxInitialDelay = k0_2.s(stmt, "initial_delay")
                    val idxIntervalDuration = k0_2.s(stmt, "interval_duration")
                    val idxFlexDuration = k0_2.s(stmt, "flex_duration")
                    val idxRunAttemptCount = k0_2.s(stmt, "run_attempt_count")
                    val idxBackoffPolicy = k0_2.s(stmt, "backoff_policy")
                    val idxBackoffDelayDuration = k0_2.s(stmt, "backoff_delay_duration")
                    val idxLastEnqueueTime = k0_2.s(stmt, "last_enqueue_time")
                    val idxMinRetentionDuration = k0_2.s(stmt, "minimum_retention_duration")
                    val idxScheduleRequestedAt = k0_2.s(stmt, "schedule_requested_at")
                    val idxRunInForeground = k0_2.s(stmt, "run_in_foreground")
                    val idxOutOfQuotaPolicy = k0_2.s(stmt, "out_of_quota_policy")
                    val idxPeriodCount = k0_2.s(stmt, "period_count")
                    val idxGeneration = k0_2.s(stmt, "generation")
                    val idxNextScheduleTimeOverride = k0_2.s(stmt, "next_schedule_time_override")
                    val idxNextScheduleTimeOverrideGeneration =
                        k0_2.s(stmt, "next_schedule_time_override_generation")
                    val idxStopReason = k0_2.s(stmt, "stop_reason")
                    val idxTraceTag = k0_2.s(stmt, "trace_tag")
                    val idxBackoffOnSystemInterruptions =
                        k0_2.s(stmt, "backoff_on_system_interruptions")
                    val idxRequiredNetworkType = k0_2.s(stmt, "required_network_type")
                    val idxRequiredNetworkRequest = k0_2.s(stmt, "required_network_request")
                    val idxRequiresCharging = k0_2.s(stmt, "requires_charging")
                    val idxRequiresDeviceIdle = k0_2.s(stmt, "requires_device_idle")
                    val idxRequiresBatteryNotLow = k0_2.s(stmt, "requires_battery_not_low")
                    val idxRequiresStorageNotLow = k0_2.s(stmt, "requires_storage_not_low")
                    val idxTriggerContentUpdateDelay =
                        k0_2.s(stmt, "trigger_content_update_delay")
                    val idxTriggerMaxContentDelay =
                        k0_2.s(stmt, "trigger_max_content_delay")
                    val idxContentUriTriggers = k0_2.s(stmt, "content_uri_triggers")
                    val result = ArrayList<WorkSpec>()
                    // step() moves forward one row per call and returns false after the last, so a
                    // query with no matches yields an empty list.
                    while (stmt.step()) {
                        val id = stmt.getText(idxId)
                        // Integer columns are read as 64-bit values and narrowed with toInt, which
                        // keeps only the low 32 bits. Coded columns such as state, backoff policy
                        // and quota policy are then mapped by IoUtils converters.
                        val state = IoUtils.toWorkState(stmt.getLong(idxState).toInt())
                        val workerClassName = stmt.getText(idxWorkerClassName)
                        val inputMergerClassName = stmt.getText(idxInputMergerClassName)
                        // The input and output blobs are both decoded through k_2.o.
                        val input = k_2.o(stmt.getBlob(idxInput))
                        val output = k_2.o(stmt.getBlob(idxOutput))
                        val initialDelay = stmt.getLong(idxInitialDelay)
                        val intervalDuration = stmt.getLong(idxIntervalDuration)
                        val flexDuration = stmt.getLong(idxFlexDuration)
                        val runAttemptCount = stmt.getLong(idxRunAttemptCount).toInt()
                        val backoffPolicy = IoUtils.toBackoffPolicy(stmt.getLong(idxBackoffPolicy).toInt())
                        val backoffDelayDuration = stmt.getLong(idxBackoffDelayDuration)
                        val lastEnqueueTime = stmt.getLong(idxLastEnqueueTime)
                        val minimumRetentionDuration = stmt.getLong(idxMinRetentionDuration)
                        val scheduleRequestedAt = stmt.getLong(idxScheduleRequestedAt)
                        // A flag stored as an integer becomes true for any non-zero value, such as
                        // 1 or 2, and false only for 0.
                        val runInForeground = stmt.getLong(idxRunInForeground).toInt() != 0
                        val outOfQuotaPolicy = IoUtils.toOutOfQuotaPolicy(stmt.getLong(idxOutOfQuotaPolicy).toInt())
                        val periodCount = stmt.getLong(idxPeriodCount).toInt()
                        val generation = stmt.getLong(idxGeneration).toInt()
                        val nextScheduleTimeOverride = stmt.getLong(idxNextScheduleTimeOverride)
                        val nextScheduleTimeOverrideGeneration =
                            stmt.getLong(idxNextScheduleTimeOverrideGeneration).toInt()
                        val stopReason = stmt.getLong(idxStopReason).toInt()
                        // Only trace_tag and backoff_on_system_interruptions are checked for SQL
                        // NULL, and they stay null in the WorkSpec. Every other column is read
                        // directly.
                        val traceTag = if (stmt.isNull(idxTraceTag)) {
                            null
                        } else {
                            stmt.getText(idxTraceTag)
                        }
                        val backoffOnSystemInterruptions = if (stmt.isNull(idxBackoffOnSystemInterruptions)) {
                            null
                        } else {
                            (stmt.getLong(idxBackoffOnSystemInterruptions).toInt() != 0)
                        }
                        val requiredNetworkType = IoUtils.toNetworkType(stmt.getLong(idxRequiredNetworkType).toInt())
                        // The network request is rebuilt from its own blob, separately from the
                        // stored network type.
                        val requiredNetworkRequest =
                            IoUtils.toNetworkRequest(stmt.getBlob(idxRequiredNetworkRequest))
                        val requiresCharging = stmt.getLong(idxRequiresCharging).toInt() != 0
                        val requiresDeviceIdle = stmt.getLong(idxRequiresDeviceIdle).toInt() != 0
                        val requiresBatteryNotLow =
                            stmt.getLong(idxRequiresBatteryNotLow).toInt() != 0
                        val requiresStorageNotLow =
                            stmt.getLong(idxRequiresStorageNotLow).toInt() != 0
                        val triggerContentUpdateDelay =
                            stmt.getLong(idxTriggerContentUpdateDelay)
                        val triggerMaxContentDelay = stmt.getLong(idxTriggerMaxContentDelay)
                        // The content URI triggers are stored as a blob and turned into a set by
                        // IoUtils.
                        val contentUriTriggers = IoUtils.toTriggerSet(stmt.getBlob(idxContentUriTriggers))
                        // The constraint columns are gathered into one WorkConstraints, in the
                        // order its constructor takes them.
                        val constraints = WorkConstraints(
                            requiredNetworkRequest,
                            requiredNetworkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            triggerContentUpdateDelay,
                            triggerMaxContentDelay,
                            contentUriTriggers
                        )
                        // The run_in_foreground column fills the expedited field. Every other
                        // field takes the column with the matching name.
                        result.add(
                            WorkSpec(
                                id = id,
                                state = state,
                                workerClassName = workerClassName,
                                inputMergerClassName = inputMergerClassName,
                                input = input,
                                output = output,
                                initialDelay = initialDelay,
                                intervalDuration = intervalDuration,
                                flexDuration = flexDuration,
                                constraints = constraints,
                                runAttemptCount = runAttemptCount,
                                backoffPolicy = backoffPolicy,
                                backoffDelayDuration = backoffDelayDuration,
                                lastEnqueueTime = lastEnqueueTime,
                                minimumRetentionDuration = minimumRetentionDuration,
                                scheduleRequestedAt = scheduleRequestedAt,
                                expedited = runInForeground,
                                outOfQuotaPolicy = outOfQuotaPolicy,
                                periodCount = periodCount,
                                generation = generation,
                                nextScheduleTimeOverride = nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration = nextScheduleTimeOverrideGeneration,
                                stopReason = stopReason,
                                traceTag = traceTag,
                                backoffOnSystemInterruptions = backoffOnSystemInterruptions
                            )
                        )
                    }
                    // The list is returned only after every row has been read. An exception while
                    // reading leaves nothing returned.
                    result
                } finally {
                    // This runs after a normal return and after an exception alike, so once
                    // prepare succeeds the statement is always closed.
                    stmt.close()
                }
            }
        }
    }
}
