package app.enums

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/** Kind 1: an edit of the stored preferences; [transform] changes a mutable copy, which is stored. */
class EditRequest(
    private val transform: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Preferences) -> Preferences {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(preferences: Preferences): Preferences {
        check(kind == 1) { "kind $kind" }
        val copy = preferences.toMutablePreferences()
        (transform as suspend (MutablePreferences) -> Any?)(copy)
        return copy
    }
}
