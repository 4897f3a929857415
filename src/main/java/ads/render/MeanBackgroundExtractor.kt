/*
 * Suspending contract that derives an Int result from a view, or null.
 */
package ads.render

import android.view.View
import kotlin.coroutines.CoroutineContext

internal interface MeanBackgroundExtractor {
    suspend fun extract(coroutineContext: CoroutineContext, view: View): CollectResult<Int>?
}
