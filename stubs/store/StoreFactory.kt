// Stands in for Firebase Sessions' DataStore factory call (firebase-sessions, not served): hands on to the served androidx preferences DataStore with no migrations.
package store

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlinx.coroutines.CoroutineScope
import sessions.SettingsSerializer

object StoreFactory {
    /** The corruption handler must answer with Preferences. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(
        serializer: SettingsSerializer,
        corruptionHandler: ReplaceFileCorruptionHandler<*>?,
        scope: CoroutineScope,
        produceFile: () -> File
    ): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(corruptionHandler as ReplaceFileCorruptionHandler<Preferences>?, emptyList(), scope, produceFile)
}
