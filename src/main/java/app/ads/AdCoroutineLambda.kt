package app.ads

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/** Kind 11: stores a playback position under its key in the preferences being edited; no position removes it. */
class AdCoroutineLambda(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: Any?): Any? {
        check(kind == 11) { "kind $kind" }
        val preferences = arg as MutablePreferences
        val key = first as Preferences.Key<Long>
        val position = second as Long?
        if (position == null) {
            preferences.remove(key)
        } else {
            preferences[key] = position
        }
        return Unit
    }
}
