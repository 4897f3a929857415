/*
 * Holds a view and a kind; invoke ignores its scope argument and returns awaitLayout's result for
 * the held view.
 */
package ads.render

import android.view.View
import app.ui.awaitLayout
import kotlinx.coroutines.CoroutineScope

private class ViewTaskLambda(
    private val view: View,
    private val kind: Int,
) {
    @Suppress("UNUSED_PARAMETER")
    suspend fun invoke(scope: CoroutineScope) = awaitLayout(view)
}
