// Stands in for kotlinx.coroutines' state flow implementation as the ad SDKs' shrunk build names it (not served in that form).
package z20

import kotlinx.coroutines.flow.MutableStateFlow

class w1_2(initial: Any?) : c1_2, MutableStateFlow<Any?> by MutableStateFlow(initial) {
    /** setValue */
    fun j(value: Any?) {
        this.value = value
    }
}
