// Stands in for kotlinx.coroutines' state flow implementation as the ad SDKs' shrunk build names it (not served in that form).
package z20

import kotlinx.coroutines.flow.MutableStateFlow

class w1_2(initial: Any?) : c1_2, MutableStateFlow<Any?> by MutableStateFlow(initial) {
    /** setValue */
    fun j(value: Any?) {
        this.value = value
    }

    /** updateState: with a null expected value sets update outright, else only while the value equals expected. */
    fun k(expected: Any?, update: Any?): Boolean {
        if (expected == null) {
            value = update
            return true
        }
        return compareAndSet(expected, update)
    }
}
