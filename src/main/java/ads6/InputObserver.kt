/*
 * Reacts to each click-handler input for one component. An input flagged for handling starts a
 * coroutine on the environment's scope and dispatcher. Every input, handled or not, is then
 * reported to the visitor if one is set. Errors are only logged.
 */
package ads6

import app.ads.AdCoroutineLambda
import kotlinx.coroutines.launch
import m20.ArrayHelper
import q00.ClickHandler
import q00.Observer

class InputObserver(val adConfig: AdConfig2, val componentId: String) : Observer<ClickHandler> {

    override fun onNext(input: ClickHandler) {
        val environment = adConfig.environment
        if (input.shouldHandle) {
            environment.scope().launch(
                environment.dispatcherProvider.dispatcher(),
                block = AdCoroutineLambda(adConfig, componentId, null, input, 14)
            )
        }
        val visitor = adConfig.visitor
        if (visitor != null) {
            visitor.onInput()
        }
    }

    override fun onError(e: Throwable) {
        ArrayHelper.logError(e)
    }
}
