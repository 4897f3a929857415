/*
 * Runs one background extraction as a Task, timed by the listener's measure and capped by a
 * timeout. A non-null result has its bitmap recycled and its color passed to onFinished, while a
 * null result leads to onFallback. Either callback runs in the given context plus the logging
 * callback context, and the task then completes with true.
 */
package ads.render

import android.view.View
import app.support.Logging
import app.ui.recycleSafely
import app.work.Task
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class BackgroundExtractor(
    view: View,
    private val meanBackgroundExtractor: MeanBackgroundExtractor,
    private val performanceMeasurer: AdEventListener,
    private val onFallback: () -> Unit,
    private val onFinished: (color: Int?) -> Unit,
) : Task() {

    /**
     * Weak so the task does not keep the view alive; a cleared view means fallback.
     */
    private val viewRef = WeakReference(view)

    private val timeoutMillis = 1000L

    override suspend fun extractMeanBackground(coroutineContext: CoroutineContext) {
        val result =
            performanceMeasurer.measure(eventType = "Mean background extraction") {
                // The extraction is capped at 1000 ms. On timeout the result is null and
                // onFallback runs instead of onFinished.
                viewRef.get()?.let { view ->
                    withTimeoutOrNull(timeoutMillis) {
                        meanBackgroundExtractor.extract(
                            coroutineContext = coroutineContext,
                            view = view
                        )
                    }
                }
            }
        if (result != null) {
            val color = result.result
            val bitmap = result.bitmapToRecycle
            // Recycled before onFinished runs, so the callback gets only the color, which may
            // itself be null.
            bitmap?.recycleSafely()
            withContext(context = coroutineContext + Logging.callbackContext()) {
                onFinished(color)
            }
        } else {
            withContext(context = coroutineContext + Logging.callbackContext()) {
                onFallback()
            }
        }
        complete(true)
    }
}
