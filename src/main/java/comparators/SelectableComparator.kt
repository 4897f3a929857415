/*
 * Provides one Comparator whose behaviour is fixed at construction by an integer mode, so a single
 * class can supply many different sort orders. Each call to compare goes through one branch of a
 * when on that mode, casts both arguments to the type that branch expects, and returns a negative,
 * zero or positive result. Modes 5 and 9 reuse the class itself: they build new instances with
 * modes 8 and 9 to pick the largest list elements and to compare them. Passing arguments of the
 * wrong type for the chosen mode throws ClassCastException from the cast, and unmatched modes fall
 * through to the Pair branch.
 */
package comparators

import comparators.o0_2

import android.service.notification.StatusBarNotification

import androidx.media3.common.b_2
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.trackselection.g_2
import androidx.media3.exoplayer.trackselection.h_2
import androidx.media3.exoplayer.trackselection.l_2
import androidx.media3.exoplayer.trackselection.o
import androidx.media3.exoplayer.trackselection.p_2

import com.applovin.impl.h8_2
import com.applovin.impl.i8_2
import com.chartboost.sdk.impl.a7_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.x_2

import io.bidmachine.protobuf.Waterfall

import java.io.File
import java.util.Collections

/**
 * Holds many unrelated orderings in one class; [mode] selects which one [compare] applies.
 */
@Suppress("UNCHECKED_CAST")
class SelectableComparator(private val mode: Int) : Comparator<Any> {
    /**
     * The result depends only on mode and the two arguments, and no state is kept between calls,
     * so one instance can be reused for any number of sorts.
     */
    override fun compare(left: Any, right: Any): Int {
        return when (mode) {
            0 -> {
                val first = left as o0_2
                val second = right as o0_2
                // Sorts ascending by the nested E value, and only equal E values fall back to
                // comparing the r() results.
                val firstZ = first.F.o.E
                val secondZ = second.F.o.E
                if (firstZ == secondZ) first.r().compareTo(second.r()) else firstZ.compareTo(secondZ)
            }
            1 -> {
                HlsMediaPlaylist.Interstitial.a(
                    left as HlsMediaPlaylist.ClientDefinedAttribute,
                    right as HlsMediaPlaylist.ClientDefinedAttribute
                )
            }
            // Subtracting left's j from right's j sorts descending by j, so the larger j comes
            // first.
            2 -> {
                val first = left as b_2
                (right as b_2).j - first.j
            }
            3 -> {
                // -1 sorts before every other value
                val first = left as Int
                // Two non-sentinel values are ordered ascending by subtraction, so sorting [3, -1,
                // 1] gives [-1, 1, 3].
                val second = right as Int
                if (first == -1) {
                    if (second == -1) 0 else -1
                } else if (second != -1) {
                    first - second
                } else {
                    1
                }
            }
            4 -> {
                val first = left as List<*>
                val second = right as List<*>
                (first[0] as h_2).g.compareTo((second[0] as h_2).g)
            }
            // Each list is reduced to its largest element twice, once under the mode 8 ordering
            // and once under mode 9, and these are combined with the two list sizes. The mode 8
            // maxima are compared with o.c and passed to the first call, the sizes to the second,
            // and the mode 9 maxima with a mode 9 comparator to the third, before e() gives the
            // result.
            5 -> {
                val first = left as List<Any>
                val second = right as List<Any>
                em.b0_2.f(
                    o.c(
                        Collections.max(first, SelectableComparator(8)) as o,
                        Collections.max(second, SelectableComparator(8)) as o
                    )
                )
                    .a(first.size, second.size)
                    .b(
                        Collections.max(first, SelectableComparator(9)) as o,
                        Collections.max(second, SelectableComparator(9)) as o,
                        SelectableComparator(9)
                    )
                    .e()
            }
            6 -> {
                // Natural ordering picks each list's maximum, and only those two maxima decide the
                // order through g_2.c.
                val first = left as List<Comparable<Any>>
                val second = right as List<Comparable<Any>>
                (Collections.max(first) as g_2).c(Collections.max(second) as g_2)
            }
            7 -> {
                // Only the first element of each list is compared, so an empty list throws from
                // the index access.
                val first = left as List<*>
                val second = right as List<*>
                (first[0] as l_2).c(second[0] as l_2)
            }
            8 -> {
                o.c(left as o, right as o)
            }
            // Both the ordering used for l and k and whether y is compared at all depend only on
            // left's flags, so swapping the arguments can change which comparisons run.
            9 -> {
                val first = left as o
                val second = right as o
                val firstK = first.k
                val ordering = if (first.f && first.i) p_2.k else p_2.k.d()
                // The order of steps sets priority: z first, then l, then y when enabled, then w,
                // and k last.
                val chain = em.d0_2.a.c(first.z, second.z).b(first.l, second.l, ordering)
                (if (first.v && first.x) chain.a(first.y, second.y) else chain)
                    .c(first.w, second.w)
                    .b(firstK, second.k, ordering)
                    .e()
            }
            // Subtracting the a fields sorts ascending by a.
            10 -> {
                val first = left as ay.s_2
                val second = right as ay.s_2
                first.a - second.a
            }
            11 -> {
                val first = left as ay.s_2
                val second = right as ay.s_2
                first.c.compareTo(second.c)
            }
            12 -> {
                val first = left as b7.d_2
                val second = right as b7.d_2
                first.a.b.compareTo(second.a.b)
            }
            13 -> {
                val first = left as b7.c_2
                val second = right as b7.c_2
                first.b.compareTo(second.b)
            }
            14 -> {
                h8_2.b(left as i8_2, right as i8_2)
            }
            15 -> {
                val first = left as i0_2
                val second = right as i0_2
                // The arguments are swapped in the call, so values with a larger x_2.d result sort
                // first.
                val secondValue = x_2.d(second)
                secondValue.compareTo(x_2.d(first))
            }
            16 -> {
                val first = left as q_2
                val second = right as q_2
                val firstMedia = first.h
                val secondMedia = second.h
                // Both h values are asserted non-null, so a null h throws NullPointerException
                // instead of being ordered.
                val secondValue = x_2.d(secondMedia!!)
                secondValue.compareTo(x_2.d(firstMedia!!))
            }
            17 -> {
                val first = left as dw.a
                val second = right as dw.a
                first.b.a(second.b)
            }
            18 -> {
                val price = left as Waterfall.Configuration.AdUnit
                val unit2 = right as Waterfall.Configuration.AdUnit
                -price.price.compareTo(unit2.price)
            }
            19 -> {
                val first = left as dz.d_2
                (right as dz.d_2).b.compareTo(first.b)
            }
            20 -> {
                val first = left as f5.j_2
                val second = right as f5.j_2
                val firstTime = first.g
                val secondTime = second.g
                // Sorts ascending by g, and equal g values are settled by the a() call on the left
                // item.
                if (firstTime - secondTime == 0L) {
                    first.a(second)
                } else if (firstTime < secondTime) {
                    -1
                } else {
                    1
                }
            }
            21 -> {
                val color8RgbaComponents = left as f7.b0_2
                val color8RgbaComponents2 = right as f7.b0_2
                // Puts larger b first. Ties on b are settled by c ascending, then d ascending. For
                // example, with b equal and c values 2 and 5, the item with c = 2 comes first.
                val x1_f = color8RgbaComponents2.b.compareTo(color8RgbaComponents.b)
                if (x1_f == 0) {
                    val x2_f = color8RgbaComponents.c.compareTo(color8RgbaComponents2.c)
                    if (x2_f == 0) {
                        color8RgbaComponents.d.compareTo(color8RgbaComponents2.d)
                    } else {
                        x2_f
                    }
                } else {
                    x1_f
                }
            }
            22 -> {
                val color8RgbaComponents3 = left as f7.b0_2
                val color8RgbaComponents4 = right as f7.b0_2
                // Every key here is compared from right to left, so a, then c, then d all sort
                // descending.
                val x1_i = color8RgbaComponents4.a.compareTo(color8RgbaComponents3.a)
                if (x1_i == 0) {
                    val x2_i = color8RgbaComponents4.c.compareTo(color8RgbaComponents3.c)
                    if (x2_i == 0) {
                        color8RgbaComponents4.d.compareTo(color8RgbaComponents3.d)
                    } else {
                        x2_i
                    }
                } else {
                    x1_i
                }
            }
            23 -> {
                val notification = left as StatusBarNotification
                // Arguments are swapped, so the most recently posted notification comes first.
                java.lang.Long.compare(
                    (right as StatusBarNotification).postTime,
                    notification.postTime
                )
            }
            24 -> {
                val first = left as ia.a
                (right as ia.a).b.compareTo(first.b)
            }
            25 -> {
                a7_2.a(left as File, right as File)
            }
            26 -> {
                val first = left as ii.d_2
                val second = right as ii.d_2
                val firstValue = first.c
                val secondValue = second.c
                aj.m0_2.a
                // Ascending by c, with equal values returning 0.
                if (firstValue < secondValue) {
                    -1
                } else if (firstValue == secondValue) {
                    0
                } else {
                    1
                }
            }
            27 -> {
                (left as String).compareTo(right as String)
            }
            28 -> {
                val first = left as Int
                // Values with more set bits sort first, so 7 (three bits) comes before 8 (one
                // bit). Equal bit counts return 0.
                Integer.bitCount(right as Int) - Integer.bitCount(first)
            }
            else -> {
                val first = left as Pair<*, *>
                val second = right as Pair<*, *>
                (first.second as Number).toInt() - (first.first as Number).toInt() -
                        ((second.second as Number).toInt() - (second.first as Number).toInt())
            }
        }
    }
}
