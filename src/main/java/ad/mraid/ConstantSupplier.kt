/*
 * Maps an integer code, fixed at construction, to one value each time the supplier is invoked, so
 * a single class can stand in for many small zero-argument lambdas. Codes 0 and 1 give the log
 * texts that MraidController passes to Logger.error when privacy-sheet data is missing or cannot
 * be decoded. Other codes return messages, fresh empty lists or maps, shared default instances,
 * serializers or a random number, and a few fail or throw instead of returning. Nothing is cached
 * between calls, so codes that build objects give a new instance on every invoke.
 */
package ad.mraid

import app.core3.Utils
import app.defaults.FifthDefault
import app.defaults.FirstDefault
import app.defaults.FourthDefault
import app.defaults.SecondDefault
import app.defaults.ThirdDefault
import app.runtime.RuntimeErrors
import app.serialization.SimpleEnumSerializer
import app.state.DefaultState
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import kotlin.random.Random

/**
 * The dispatch code is chosen by the caller and never changes; any value not matched below,
 * negative ones included, falls through to a new empty LinkedHashMap.
 */
internal class ConstantSupplier(private val dispatch: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (dispatch) {
            0 -> {
                return "data is null or empty"
            }
            1 -> {
                return "data must be base64 encoded json"
            }
            2 -> {
                return "onPageFinished"
            }
            3 -> {
                return "onRenderProcessGone"
            }
            4 -> {
                return "onPageStarted"
            }
            // Codes 5 and 6 each build a new empty list per call, so callers never share one
            // mutable list.
            5 -> {
                return ArrayList<Any?>()
            }
            6 -> {
                return ArrayList<Any?>()
            }
            7 -> {
                return Unit
            }
            8 -> {
                return null
            }
            9 -> {
                return null
            }
            // nextInt(2147418112) gives 0 through 2147418111, so adding 65536 yields 65536 through
            // 2147483647: never below 65536 and never past Int.MAX_VALUE, hence no overflow.
            10 -> {
                return Random.Default.nextInt(2147418112) + 65536
            }
            11 -> {
                return SimpleEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            }
            12 -> {
                return SimpleEnumSerializer("io.ktor.util.date.Month", Month.values())
            }
            // Code 13 routes to RuntimeErrors.fail and has no return of its own.
            13 -> {
                RuntimeErrors.fail("Unexpected call to default provider")
            }
            14 -> {
                return FirstDefault.instance
            }
            15 -> {
                return SecondDefault.instance
            }
            16 -> {
                return ThirdDefault.instance
            }
            17 -> {
                return FourthDefault.instance
            }
            18 -> {
                return FifthDefault.instance
            }
            19 -> {
                return true
            }
            20 -> {
                return DefaultState()
            }
            // Codes 21 and 26 throw rather than return a value, so a caller that invokes them
            // always gets an IllegalStateException.
            21 -> {
                throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            }
            22 -> {
                return Utils.forName("io.ktor.client.plugins.SaveBody")
            }
            23 -> {
                return Unit
            }
            24 -> {
                return Unit
            }
            25 -> {
                return Unit
            }
            26 -> {
                throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            }
            27 -> {
                return null
            }
            else -> {
                return LinkedHashMap<Any?, Any?>()
            }
        }
    }
}
