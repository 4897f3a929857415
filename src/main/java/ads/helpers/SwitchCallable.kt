package ads.helpers

import ads_mobile_sdk.e73

import java.util.concurrent.Callable

/**
 * Runs one of two tasks chosen by [section]: section 0 returns the result of [e73.d],
 * any other section returns the cache directory of the stored application context.
 */
class SwitchCallable(val section: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (section) {
            0 -> {
                e73.d()
            }

            else -> {
                // Every section other than 0, negatives included, takes this branch.
                com.facebook.p_2.h.cacheDir
            }
        }
    }
}
