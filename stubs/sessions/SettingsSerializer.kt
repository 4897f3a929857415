// Stands in for Firebase Sessions' settings serializer (firebase-sessions, not served): the settings are stored as DataStore preferences, whose served serializer is internal, so this only names that format.
package sessions

object SettingsSerializer {
    @JvmField
    val instance: SettingsSerializer = this
}
