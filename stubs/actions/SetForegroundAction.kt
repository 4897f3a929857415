// Stands in for androidx.work's foreground update step as bundled (relocated) in the app: the foreground service is not rebuilt, the worker's notification is posted.
package actions

import android.app.NotificationManager
import android.content.Context
import foreground.ForegroundNotifier
import java.util.UUID
import work.ForegroundInfo

class SetForegroundAction(
    private val notifier: ForegroundNotifier,
    private val workId: UUID,
    private val info: ForegroundInfo,
    private val context: Context,
) : () -> Any? {
    override fun invoke(): Any? {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(info.notificationId, info.notification)
        return null
    }
}
