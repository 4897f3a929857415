/*
 * Builds one of four objects tied to an AdConfig2 each time it is invoked, picking the case by the
 * index fixed at construction. Index 0 gives an element view factory, 1 gives the view id, 2 gives
 * a mute callback, and any other value gives a resource loader.
 */
package ads6

import d00.ResourceLoader
import lz.ElementViewFactory

/** Creates one of the objects an [AdConfig2] needs, chosen by [index]. */
class ComponentFactoryLambda(val adConfig: AdConfig2, val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val applicationContext = adConfig.applicationContext
                ElementViewFactory(applicationContext, adConfig.configValue)
            }
            1 -> {
                val view = adConfig.viewHolder().view
                // This stays null when the holder has no view, so the caller gets null instead of
                // an id.
                var num: Int? = null
                if (view != null) {
                    num = view.id
                }
                num
            }
            2 -> {
                val eventCallback = adConfig.createEventCallback("system")
                MuteEventCallback(adConfig, eventCallback)
            }
            else -> {
                // The loader reads its value through ConfigLookupLambda and runs on the
                // environment's scope and dispatcher.
                val environment = adConfig.environment
                val scope = environment.scope()
                val dispatcherProvider = environment.dispatcherProvider
                ResourceLoader(ConfigLookupLambda, scope, dispatcherProvider)
            }
        }
    }
}
