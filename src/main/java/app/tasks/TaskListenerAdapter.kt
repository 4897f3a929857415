package app.tasks

import app.callbacks.UpdateCheckCallback
import app.update.UpdateByGpController
import com.google.android.gms.tasks.OnFailureListener

/** Kind 4: a failed in-app update check hands over to the check's callback. */
class TaskListenerAdapter(@JvmField val callback: Any, @JvmField val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        UpdateByGpController.logger.error("checkAvailableUpdate failed", e)
        (callback as UpdateCheckCallback).onUpdateNotStarted()
    }
}
