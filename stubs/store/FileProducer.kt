// Stands in for Firebase Sessions' settings file producer (firebase-sessions, not served): kind 0 gives the session settings file under the app's files.
package store

import android.content.Context
import java.io.File

class FileProducer(@JvmField val context: Context, @JvmField val kind: Int) : () -> File {
    override fun invoke(): File = File(context.filesDir, "datastore/session_settings.preferences_pb")
}
