package app.enums

import androidx.datastore.preferences.core.Preferences

/** The key a stored playback value is read and written under. */
typealias PlaybackRequest = Preferences.Key<*>
