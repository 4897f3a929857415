/*
 * Packs many small two-argument lambdas into one Function2 whose behaviour is chosen by the id
 * fixed at construction. Each call casts p1 and p2 to the types that id expects, so arguments of
 * other types throw ClassCastException. Ids 3 to 5 act as fold steps over coroutine context
 * elements, counting, finding and installing thread context elements. Other ids delegate to
 * helpers, test intent resolution, index into text, unpack packed longs or build lists through a
 * shared scope. Any id without its own branch takes the final one.
 */
package app.flow

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.inmobi.media.Hc
import com.inmobi.media.pi_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoSamplesKt
import com.moloco.sdk.publisher.NativeAd
import com.moloco.sdk.publisher.RewardedInterstitialAd
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.json.JSONObject
import text.TextHolder

/**
 * id selects the branch for every call on this instance and is never changed after construction.
 */
public class FunctionDispatcher(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    public override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            // Adds one to an Int argument and ignores p2.
            0 -> (p1 as Int) + 1
            1 -> Hc.a(p1 as Bundle, p2 as String)
            2 -> pi_2.a(p1 as String, p2 as Map<*, *>)
            3 -> {
                val element = p2 as CoroutineContext.Element
                var count = p1
                // Folding from 0, the first thread context element turns 0 into the element
                // itself. A second element sees a non-Int, counts from 1 and gives 2. Elements of
                // other kinds leave the value unchanged.
                if (element is ThreadContextElement<*>) {
                    // A zero count means the element itself is kept.
                    val intValue = (p1 as? Int) ?: 1
                    count = if (intValue == 0) element else intValue + 1
                }
                count
            }
            4 -> {
                // Keeps a thread context element already found. Otherwise it takes p2 if p2 is
                // one, else it yields null.
                var found = p1 as ThreadContextElement<*>?
                if (found == null) {
                    found = p2 as? ThreadContextElement<*>
                }
                found
            }
            5 -> {
                val state = p1 as b30.c0_2
                val element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // The element switches the thread context to state.a and returns the previous
                    // value. That value is stored at the same index as the element, and the index
                    // is read before state.d advances.
                    val oldState = element.updateThreadContext(state.a)
                    val values = state.b
                    val index = state.d
                    values[index] = oldState
                    val elements = state.c
                    state.d = index + 1
                    elements[index] = element as ThreadContextElement<Any?>
                }
                state
            }
            // Ids 6 to 8 pass an ad object and its creation error to helper functions.
            6 -> MolocoSamplesKt.k(p1 as RewardedInterstitialAd, p2 as MolocoAdError.AdCreateError)
            7 -> MolocoSamplesKt.i(p1 as NativeAd, p2 as MolocoAdError.AdCreateError)
            8 -> MolocoSamplesKt.c(p1 as InterstitialAd, p2 as MolocoAdError.AdCreateError)
            9 -> {
                // Both arguments are only cast, and the result is always 100 for ids 9 and 10.
                p1 as w10.s0_2
                p2 as Int
                100L
            }
            10 -> {
                p1 as w10.s0_2
                p2 as Int
                100L
            }
            11 -> {
                val manager = p1 as PackageManager
                val intent = p2 as Intent
                // True only when some activity can handle the intent.
                intent.resolveActivity(manager) != null
            }
            12 -> TimeoutConfigurations.a(p1 as JSONObject, p2 as Int)
            13 -> {
                val sequence = p1 as CharSequence
                // An index outside the sequence throws IndexOutOfBoundsException.
                sequence[p2 as Int]
            }
            14 -> {
                val holder = p1 as TextHolder
                holder.text[p2 as Int]
            }
            15 -> {
                val scope = p1 as y0.a_2
                val range = p2 as k2.e_2
                arrayListOf<Any?>(range.c, k2.z_2.a(range.b, k2.z_2.a, scope))
            }
            16 -> (p2 as u2.l_2).a
            17 -> {
                val point = p2 as u2.p_2
                arrayListOf<Float>(point.a, point.b)
            }
            18 -> {
                val scope = p1 as y0.a_2
                val pair = p2 as u2.q_2
                val saver = k2.z_2.q
                arrayListOf<Any?>(k2.z_2.a(v2.n(pair.a), saver, scope), k2.z_2.a(v2.n(pair.b), saver, scope))
            }
            19 -> (p2 as n2.l_2).b
            20 -> {
                val scope = p1 as y0.a_2
                val entry = p2 as k2.j_2
                arrayListOf<Any?>(entry.a, k2.z_2.a(entry.b, k2.z_2.i, scope))
            }
            21 -> (p2 as u2.a_2).a
            22 -> {
                val scope = p1 as y0.a_2
                val list = p2 as List<*>
                // Each element is converted in order, so the output keeps the input's size and
                // order.
                val result = ArrayList<Any?>(list.size)
                val size = list.size
                for (i in 0 until size) {
                    result.add(k2.z_2.a(list[i] as k2.c_2, k2.z_2.b, scope))
                }
                result
            }
            23 -> {
                val packed = (p2 as k2.h0_2).a
                // The high 32 bits come first, then the low 32 bits: 0x0000000500000007 gives [5,
                // 7].
                arrayListOf<Int>((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }
            24 -> {
                val scope = p1 as y0.a_2
                val shadow = p2 as i1.g0_2
                arrayListOf<Any?>(
                    k2.z_2.a(i1.q_2(shadow.a), k2.z_2.p, scope),
                    k2.z_2.a(h1.b_2(shadow.b), k2.z_2.r, scope),
                    shadow.c
                )
            }
            25 -> {
                val unit = p2 as v2.n?
                val unspecified = v2.n.c
                // A unit equal to the unspecified value yields false instead of a list.
                if (unit != null && v2.n.a(unit.a, unspecified)) {
                    false
                } else {
                    arrayListOf<Any?>(v2.n.c(unit!!.a), v2.o(v2.n.b(unit.a)))
                }
            }
            26 -> {
                val offset = p2 as h1.b_2?
                if (offset != null && h1.b_2.a(offset.a, 9205357640488583168L)) {
                    false
                } else {
                    // Both coordinates are packed as float bits in one long.
                    arrayListOf<Float>(
                        Float.fromBits((offset!!.a shr 32).toInt()),
                        Float.fromBits((offset.a and 0xffffffffL).toInt())
                    )
                }
            }
            27 -> {
                val scope = p1 as y0.a_2
                val locales = (p2 as q2.b_2).b
                val list = ArrayList<Any?>(locales.size)
                val size = locales.size
                for (i in 0 until size) {
                    // Each locale is converted in order into a list of the same size.
                    list.add(k2.z_2.a(locales[i] as q2.a_2, k2.z_2.t, scope))
                }
                list
            }
            // Returns the locale as a language tag string.
            28 -> (p2 as q2.a_2).a.toLanguageTag()
            else -> {
                // Every id not matched above, including any past 28, wraps p2's value into a new
                // three-element list.
                val a = (p2 as u2.i_2).a
                arrayListOf<Any?>(u2.f_2(a), u2.h_2(), u2.g_2())
            }
        }
    }
}
