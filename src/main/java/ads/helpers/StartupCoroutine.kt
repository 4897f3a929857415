/*
 * A suspend function object whose invoke ignores its argument and calls run, which picks a branch
 * by the constructor's variant; 0, 3, 5 and 6 just return Unit, while 1, 2 and 4 return an object
 * built or fetched there.
 */
package ads.helpers

import ads_mobile_sdk.ap0
import ads_mobile_sdk.g70
import ads_mobile_sdk.xs0

import android.view.Choreographer

import kotlin.KotlinVersion

import logging.Logger

class StartupCoroutine(private val variant: Int) : suspend (Any?) -> Any? {

    override suspend fun invoke(input: Any?): Any? = run()

    fun run(): Any {
        return when (variant) {
            0 -> {
                Unit
            }
            1 -> {
                // Builds a message with flag bit 4 set in its presence field
                val builder: xs0 = ap0.w()
                builder.b()
                val message = builder.b_4 as ap0
                // The OR keeps bits already set, so if o returns 1, r stores 5.
                ap0.r(message, ap0.o(message) or 4)
                ap0.v(message)
                builder.a() as ap0
            }
            2 -> {
                g70.p()
            }
            3 -> {
                Unit
            }
            4 -> {
                // getInstance requires a Looper on the calling thread.
                android.view.Choreographer.getInstance()
            }
            5 -> {
                Unit
            }
            6 -> {
                Unit
            }
            else -> {
                // Any variant outside 0 to 6, negatives included, ends up here.
                Logger.log(
                    "BidMachine",
                    "Kotlin runtime version is " + KotlinVersion.CURRENT
                )
                Unit
            }
        }
    }
}
