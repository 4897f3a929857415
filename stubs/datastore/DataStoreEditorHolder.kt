// Stands in for an ad SDK's preferences data store holder (SDK internals, not served): updates the store from a hand-written coroutine.
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class DataStoreEditorHolder(store: DataStore<Preferences>) {
    @JvmField
    val dataStore = Updater(store)

    class Updater(@JvmField val store: DataStore<Preferences>) {
        /** Runs [transform] (suspend (Preferences) -> Preferences) as one update; the result is the stored value. */
        @Suppress("UNCHECKED_CAST")
        fun update(transform: Any, continuation: Continuation<*>): Any? {
            val call: suspend () -> Any? = { store.updateData(transform as suspend (Preferences) -> Preferences) }
            return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
        }
    }
}
