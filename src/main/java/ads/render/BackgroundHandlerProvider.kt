/*
 * Starts a new named HandlerThread on each call and wraps a Handler on its looper in a
 * HandlerTaskManager.
 */
package ads.render

import android.os.Handler
import android.os.HandlerThread
import app.tasks.HandlerTaskManager
import app.tasks.TaskManager

internal val BackgroundHandlerProvider: () -> TaskManager = {
    val handlerThread = HandlerThread("BackgroundHandlerTaskManager")
    handlerThread.start()
    HandlerTaskManager(Handler(handlerThread.looper))
}
