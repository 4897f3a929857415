/*
 * Wraps an ad element in an Action whose run makes one call chosen by kind: 0 loads, 1 cancels,
 * any other value dismisses.
 */
package ads6

import actions.Action
import adelements.AdElementView

class AdElementTask : Action {

    val kind: Int
    val adElement: AdElementView

    constructor(adElement: AdElementView, kind: Int) {
        this.adElement = adElement
        this.kind = kind
    }

    override fun run() = when (kind) {
        0 -> adElement.load()
        1 -> adElement.cancel()
        else -> adElement.dismiss()
    }
}
