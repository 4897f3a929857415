/*
 * Bundles several unrelated one-argument operations behind a single function object; b picks the
 * operation and each one is fed the stored long c. Three of them write c somewhere, either as a
 * validated timeout on a TimeoutConfig or under a fixed preference key. One passes c together with
 * the argument to q_2.a and returns that result. The remaining branch treats the argument as a
 * database connection, reads every workspec row enqueued at or after c, and turns each row into a
 * WorkSpecRecord.
 */
package com.moloco.sdk.acm.http

import com.inmobi.media.J2
import com.inmobi.media.q_2
import database.LogConfig
import io.bidmachine.i2_2
import keys.PreferenceKeys
import model.WorkSpecRecord
import preferences.PreferenceEditor
import sqlite.DbConnection
import timeout.TimeoutConfig
import work.WorkConstraints
import work.WorkData

// b selects the operation applied to the argument; c is the long value each operation uses.
class e_2(@JvmField val c: Long, @JvmField val b: Int) : (Any?) -> Any? {

    /**
     * The argument is cast to the type the chosen branch expects, so passing any other type throws
     * ClassCastException. Any b other than 0 to 3, including negative values, falls through to the
     * database branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (b) {
            0 -> {
                val config = p1 as TimeoutConfig
                // c is boxed as a nullable Long only to match validate and the field type, and it
                // is never null here. Validation runs before the assignment, so the field is
                // written only after validate returns.
                val timeoutMillis: Long? = c
                TimeoutConfig.validate(timeoutMillis)
                config.timeoutMillis = timeoutMillis
                return Unit

            }
            1 -> {
                val config = p1 as TimeoutConfig
                val timeoutMillis: Long? = c
                TimeoutConfig.validate(timeoutMillis)
                config.timeoutMillis = timeoutMillis
                return Unit
            }
            // Stores c under PreferenceKeys.VALUE on the given editor and returns null rather than
            // Unit, so callers get no result from this branch.
            2 -> {
                (p1 as PreferenceEditor).set(PreferenceKeys.VALUE, c)
                return null
            }
            // This is the only branch whose return value comes from another call: c and the
            // argument go to q_2.a, and its result is passed back unchanged.
            3 -> {
                return q_2.a(c, p1 as J2)
            }
            else -> {
                val connection = p1 as DbConnection

                // Matches rows whose last_enqueue_time is at or after c and whose state is 2, 3 or
                // 5, newest first. With c = 1000, a row enqueued at 999 is left out and a row at
                // 1000 is kept.
                val statement = connection.prepare("""SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC""")
                try {
                    // Binding positions start at 1, so this fills the single ? placeholder.
                    statement.bindLong(1, c)
                    // Column indexes are looked up by name once per call, before any row is read,
                    // and the loop then uses them for every row.
                    val columnIndex = LogConfig.columnIndex(statement, "id")
                    val columnIndex2 = LogConfig.columnIndex(statement, "state")
                    val columnIndex3 = LogConfig.columnIndex(statement, "worker_class_name")
                    val columnIndex4 = LogConfig.columnIndex(statement, "input_merger_class_name")
                    val columnIndex5 = LogConfig.columnIndex(statement, "input")
                    val columnIndex6 = LogConfig.columnIndex(statement, "output")
                    val columnIndex7 = LogConfig.columnIndex(statement, "initial_delay")
                    val columnIndex8 = LogConfig.columnIndex(statement, "interval_duration")
                    val columnIndex9 = LogConfig.columnIndex(statement, "flex_duration")
                    val columnIndex10 = LogConfig.columnIndex(statement, "run_attempt_count")
                    val columnIndex11 = LogConfig.columnIndex(statement, "backoff_policy")
                    val columnIndex12 = LogConfig.columnIndex(statement, "backoff_delay_duration")
                    val columnIndex13 = LogConfig.columnIndex(statement, "last_enqueue_time")
                    val columnIndex14 = LogConfig.columnIndex(statement, "minimum_retention_duration")
                    val columnIndex15 = LogConfig.columnIndex(statement, "schedule_requested_at")
                    val columnIndex16 = LogConfig.columnIndex(statement, "run_in_foreground")
                    val columnIndex17 = LogConfig.columnIndex(statement, "out_of_quota_policy")
                    val columnIndex18 = LogConfig.columnIndex(statement, "period_count")
                    val columnIndex19 = LogConfig.columnIndex(statement, "generation")
                    val columnIndex20 = LogConfig.columnIndex(statement, "next_schedule_time_override")
                    val columnIndex21 = LogConfig.columnIndex(statement, "next_schedule_time_override_generation")
                    val columnIndex22 = LogConfig.columnIndex(statement, "stop_reason")
                    val columnIndex23 = LogConfig.columnIndex(statement, "trace_tag")
                    val columnIndex24 = LogConfig.columnIndex(statement, "backoff_on_system_interruptions")
                    val columnIndex25 = LogConfig.columnIndex(statement, "required_network_type")
                    val columnIndex26 = LogConfig.columnIndex(statement, "required_network_request")
                    val columnIndex27 = LogConfig.columnIndex(statement, "requires_charging")
                    val columnIndex28 = LogConfig.columnIndex(statement, "requires_device_idle")
                    val columnIndex29 = LogConfig.columnIndex(statement, "requires_battery_not_low")
                    val columnIndex30 = LogConfig.columnIndex(statement, "requires_storage_not_low")
                    val columnIndex31 = LogConfig.columnIndex(statement, "trigger_content_update_delay")
                    val columnIndex32 = LogConfig.columnIndex(statement, "trigger_max_content_delay")
                    val columnIndex33 = LogConfig.columnIndex(statement, "content_uri_triggers")
                    val arrayList = ArrayList<WorkSpecRecord>()
                    // Each step moves to the next row; when no row matches, the loop body never
                    // runs and an empty list is returned.
                    while (statement.step()) {
                        val string = statement.getText(columnIndex)
                        // Integer columns come back as longs and are narrowed with toInt. The
                        // state, backoff_policy, out_of_quota_policy and required_network_type
                        // values go through i2_2 conversions, and the blob columns go through
                        // i2_2.p, F and m.
                        val stateQueue = i2_2.w(statement.getLong(columnIndex2).toInt())
                        val string2 = statement.getText(columnIndex3)
                        val string3 = statement.getText(columnIndex4)
                        val inputBlob = statement.getBlob(columnIndex5)
                        val defaultData = WorkData.DEFAULT
                        val workManagerSettings = i2_2.p(inputBlob)
                        val outputData = i2_2.p(statement.getBlob(columnIndex6))
                        val seconds = statement.getLong(columnIndex7)
                        val milliseconds = statement.getLong(columnIndex8)
                        val milliseconds2 = statement.getLong(columnIndex9)
                        val int = statement.getLong(columnIndex10).toInt()
                        val stateQueue2 = i2_2.t(statement.getLong(columnIndex11).toInt())
                        val seconds2 = statement.getLong(columnIndex12)
                        val milliseconds3 = statement.getLong(columnIndex13)
                        val milliseconds4 = statement.getLong(columnIndex14)
                        val scheduleRequestedAt = statement.getLong(columnIndex15)
                        val int2 = statement.getLong(columnIndex16).toInt()
                        // Flag columns stored as integers become Boolean by a non-zero test, so 0
                        // gives false and 1 or any other value gives true; the intN names that
                        // follow such a test hold Booleans.
                        val int3 = int2 != 0
                        val stateQueue3 = i2_2.v(statement.getLong(columnIndex17).toInt())
                        val int4 = statement.getLong(columnIndex18).toInt()
                        val int5 = statement.getLong(columnIndex19).toInt()
                        val seconds3 = statement.getLong(columnIndex20)
                        val int6 = statement.getLong(columnIndex21).toInt()
                        val int7 = statement.getLong(columnIndex22).toInt()
                        // trace_tag and backoff_on_system_interruptions may be NULL, so isNull is
                        // checked before reading. For the second column, NULL stays null, 0
                        // becomes false and any other value becomes true.
                        val string4 = if (statement.isNull(columnIndex23)) null else statement.getText(columnIndex23)
                        val string5 = if (statement.isNull(columnIndex24)) null else statement.getLong(columnIndex24).toInt()
                        val bool = if (string5 != null) string5 != 0 else null
                        val backoffConstraintsType = i2_2.u(statement.getLong(columnIndex25).toInt())
                        val constraints = i2_2.F(statement.getBlob(columnIndex26))
                        val int8 = statement.getLong(columnIndex27).toInt()
                        val int9 = int8 != 0
                        val int10 = statement.getLong(columnIndex28).toInt()
                        val int11 = int10 != 0
                        val int12 = statement.getLong(columnIndex29).toInt()
                        val int13 = int12 != 0
                        val int14 = statement.getLong(columnIndex30).toInt()
                        val int15 = int14 != 0
                        val milliseconds5 = statement.getLong(columnIndex31)
                        val milliseconds6 = statement.getLong(columnIndex32)
                        val contentUriTriggerConstraints = i2_2.m(statement.getBlob(columnIndex33))
                        // The constraint columns are grouped into WorkConstraints first and then
                        // passed into WorkSpecRecord. Both constructors are positional, so
                        // arguments must stay in parameter order, which here places
                        // required_network_request before required_network_type.
                        val periodicWorkData = WorkConstraints(constraints, backoffConstraintsType, int9, int11, int13, int15, milliseconds5, milliseconds6, contentUriTriggerConstraints)
                        val workSpecRecord = WorkSpecRecord(string, stateQueue, string2, string3, workManagerSettings, outputData, seconds, milliseconds, milliseconds2, periodicWorkData, int, stateQueue2, seconds2, milliseconds3, milliseconds4, scheduleRequestedAt, int3, stateQueue3, int4, int5, seconds3, int6, int7, string4, bool)
                        arrayList.add(workSpecRecord)
                    }
                    return arrayList
                } finally {
                    // Closing in finally releases the statement both after a normal return and
                    // when stepping or decoding a row throws.
                    statement.close()
                }
            }
        }
    }
}
