/*
 * Bundles a kind code, an int and a payload into one function object whose invoke treats its
 * argument differently for each kind. Kind 0 writes the payload string and the int through a
 * SharedPreferences editor. Kinds 1 to 3 run a fixed SQL statement on the argument, using the
 * payload as a work spec id and the int as either a generation or a stop reason. Any other kind
 * inserts the payload collection into the argument list at the int index.
 */
package io.bidmachine

import android.content.SharedPreferences
import com.moloco.sdk.internal.publisher.k0_2
import helpers.Base64Decoder
import app.work.state.g_2
import z7.a_2

class ConnectionAction : Function1<Any?, Any?> {
    val kind: Int
    val result: Int
    val payload: Any?

    constructor(result: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.result = result
        this.payload = payload
    }

    /**
     * Sets the same fields as the first constructor, with the payload typed as a String for the
     * kinds that cast it to one.
     */
    constructor(payload: String, result: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.result = result
    }

    /**
     * The expected argument type depends on kind, and a mismatched argument throws
     * ClassCastException at the cast.
     */
    override fun invoke(sharedPreferencesEditor: Any?): Any? {
        when (kind) {
            0 -> {
                val ifv = this.payload as String
                val editor = sharedPreferencesEditor as SharedPreferences.Editor
                Base64Decoder.putString(editor, "bid_machine_ifv", ifv)
                // The int is stored next to the value as the remaining session count.
                editor.putInt("bid_machine_ifv_ttl_session_count_remaining", this.result)
                return Unit
            }
            1 -> {
                val workSpecId = this.payload as String
                val generation = this.result
                val connection = sharedPreferencesEditor as a_2
                val statement = connection.r("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
                try {
                    statement.D(1, workSpecId)
                    statement.d(2, generation.toLong())
                    val columnIndex = k0_2.s(statement, "work_spec_id")
                    val columnIndex2 = k0_2.s(statement, "generation")
                    val columnIndex3 = k0_2.s(statement, "system_id")
                    // Only the first row is read, and null is returned when no row matches.
                    return if (statement.y()) {
                        g_2(statement.Q(columnIndex), statement.getLong(columnIndex2).toInt(), statement.getLong(columnIndex3).toInt())
                    } else {
                        null
                    }
                } finally {
                    // Closing in finally releases the statement on every path, including when a
                    // read throws.
                    statement.close()
                }
            }
            2 -> {
                val workSpecId = this.payload as String
                val generation = this.result
                val connection = sharedPreferencesEditor as a_2
                // Sets the override to Long.MAX_VALUE only when the stored override generation
                // matches, so a row with a different generation is left alone.
                val statement = connection.r("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)")
                try {
                    statement.D(1, workSpecId)
                    statement.d(2, generation.toLong())
                    statement.y()
                    return Unit
                } finally {
                    statement.close()
                }
            }
            3 -> {
                val stopReason = this.result
                val workSpecId = this.payload as String
                val connection = sharedPreferencesEditor as a_2
                val statement = connection.r("UPDATE workspec SET stop_reason=? WHERE id=?")
                val stopReasonValue = stopReason.toLong()
                try {
                    statement.d(1, stopReasonValue)
                    statement.D(2, workSpecId)
                    statement.y()
                    return Unit
                } finally {
                    statement.close()
                }
            }
            else -> {
                val elements = this.payload as Collection<Any?>
                val list = sharedPreferencesEditor as MutableList<Any?>
                // Returns the Boolean from addAll. An index outside 0..size throws.
                return list.addAll(this.result, elements)
            }
        }
    }
}
