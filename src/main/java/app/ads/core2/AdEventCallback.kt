package app.ads.core2

import zj.a0_2
import zj.e_2

/**
 * Implementers still supply everything e_2 and a0_2 require apart from a.
 */
interface AdEventCallback : e_2, a0_2 {
    /**
     * Does nothing by default, so overriding this method is optional.
     */
    override fun a(name: String) {}
}
