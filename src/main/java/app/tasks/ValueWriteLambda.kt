/*
 * Writes the float to the store, wrapped in a FloatValueState, when run is called.
 */
package app.tasks

import compose.lambda.PreferenceStore
import v2.FloatValueState

/** Writes [value] to [store]. */
class ValueWriteLambda(private val store: PreferenceStore, private val value: Float) {
    suspend fun run() {
        store.write(FloatValueState(value))
    }
}
