/*
 * A single Comparator class picks one of many unrelated orderings from the integer mode fixed at
 * construction, and compare dispatches on that mode for every pair. Several branches hand the pair
 * to static helpers in other classes, and several put the larger value first by swapping the
 * arguments. Mode 5 builds new SortComparator instances in modes 8 and 9, uses them to find each
 * list's maximum, and passes those maxima through a chain of comparison steps. The mode is never
 * changed after construction.
 */
package app.codec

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

import app.dispatch.NumberUtil
import cymerix.Segment
import candidates.Candidate
import candidates.ScoredCandidate
import comparison.ChainStart
import comparison.CompareChain
import comparison.ValueOrder
import entries.Entry
import entries.KeyedEntry
import ranking.RankedEntry
import scoring.ScoredEntry
import sorting.SortableItem
import tasks.PendingTask

import java.io.File
import java.util.Collections
import java.util.Comparator

// Each mode value selects one ordering; modes 8 and 9 are also used inside mode 5.
class SortComparator(@JvmField val mode: Int) : Comparator<Any?> {

    /**
     * Each branch casts both arguments, so a mode used with the wrong element type throws
     * ClassCastException. Modes 15 and 16 and any mode outside 0–28, negative included, use the
     * SortableItem branch.
     */
    override fun compare(o1: Any?, o2: Any?): Int =
        when (mode) {
            // Lower style weight comes first, and equal weights fall back to order(). For example,
            // weights 2 and 2 with orders 5 and 3 put the second argument first.
            0 -> { val f = o1 as DrawCallback; val g = o2 as DrawCallback
                val h = f.node.style.weight; val i = g.node.style.weight
                if (h == i) f.order().compareTo(g.order()) else h.compareTo(i)
            }
            1 -> { val f = o1 as HlsMediaPlaylist.ClientDefinedAttribute; val g = o2 as HlsMediaPlaylist.ClientDefinedAttribute
                HlsMediaPlaylist.Interstitial.a(f, g)
            }
            // The arguments are subtracted in reverse, so a larger j sorts first: j of 7 against 3
            // gives 3 - 7 = -4, which puts the first argument ahead.
            2 -> { val f = o1 as b_2; val g = o2 as b_2 ; g.j - f.j }
            3 -> { val f = o1 as Int; val g = o2 as Int
                // A value of -1 sorts before every other value, and two -1 values count as equal.
                // For example, (-1, 4) gives -1, (4, -1) gives 1, and (5, 2) gives 3.
                if (f == -1) if (g == -1) 0 else -1
                else if (g == -1) 1 else f - g
            }
            // Only index 0 of each list is read, so an empty list throws
            // IndexOutOfBoundsException.
            4 -> { val f = o1 as List<h_2>; val g = o2 as List<h_2>
                Integer.compare(f[0].g, g[0].g)
            }
            5 -> { val f = o1 as MutableList<o>; val g = o2 as MutableList<o>
                // Each list's maximum under mode 8 is compared first, then the list sizes, then
                // each list's maximum under mode 9. Each step receives the previous step's
                // outcome, and Collections.max throws NoSuchElementException on an empty list.
                val h = ChainStart.fromResult(o.c(Collections.max(f, SortComparator(8)), Collections.max(g, SortComparator(8))))
                val k = h.compareInts(f.size, g.size)
                val l = k.compareWith(Collections.max(f, SortComparator(9)), Collections.max(g, SortComparator(9)), SortComparator(9))
                l.result()
            }
            6 -> { val f = o1 as MutableList<g_2>; val g = o2 as MutableList<g_2>
                // Collections.max uses the natural ordering of the elements here, so it needs
                // elements that implement Comparable.
                val h = Collections.max(f)
                h.c(Collections.max(g))
            }
            7 -> { val f = o1 as MutableList<l_2>; val g = o2 as MutableList<l_2>
                f[0].c(g[0])
            }
            8 -> { val f = o1 as o; val g = o2 as o
                o.c(f, g)
            }
            9 -> { val f = o1 as o; val g = o2 as o
                // Whether j is p_2.k or its inverse depends only on f's flags; g's flags are never
                // read. The same j is then used for both the l and the k steps.
                val h = f.f; val i = f.k; val j: ValueOrder = if (h && f.i) p_2.k else p_2.k.inverse()
                val k = CompareChain.START.compareFlags(f.z, g.z)
                val l = k.compareWith(f.l, g.l, j)
                // The y step joins the chain only when both f.v and f.x are true.
                val m = if (f.v && f.x) l.compareInts(f.y, g.y) else l
                val n = m.compareFlags(f.w, g.w)
                n.compareWith(i, g.k, j).result()
            }
            10 -> { val f = o1 as RankedEntry; val g = o2 as RankedEntry
                // Higher priority comes first, and ties fall to ascending primaryKey and then
                // ascending secondaryKey. For example, priorities 3 and 5 give Integer.compare(5,
                // 3) = 1, so the entry with 5 leads.
                var i = Integer.compare(g.priority, f.priority)
                if (i == 0) {
                    i = f.primaryKey.compareTo(g.primaryKey)
                    if (i == 0) i = f.secondaryKey.compareTo(g.secondaryKey)
                }
                i
            }
            11 -> { val f = o1 as RankedEntry; val g = o2 as RankedEntry
                // Unlike mode 10, all three steps run in descending order.
                var i = Integer.compare(g.rank, f.rank)
                if (i == 0) {
                    i = g.primaryKey.compareTo(f.primaryKey)
                    if (i == 0) i = g.secondaryKey.compareTo(f.secondaryKey)
                }
                i
            }
            12 -> { val f = o1 as timeline.IndexedItem; val g = o2 as timeline.IndexedItem
                Integer.compare(f.entry.index, g.entry.index)
            }
            13 -> { val f = o1 as timeline.TimedItem; val g = o2 as timeline.TimedItem
                java.lang.Long.compare(f.timestamp, g.timestamp)
            }
            14 -> { val f = o1 as i8_2; val g = o2 as i8_2
                h8_2.b(f, g)
            }
            17 -> { val f = o1 as File; val g = o2 as File
                // The most recently modified file comes first. File.lastModified returns 0 for a
                // missing file, so such files sort last.
                java.lang.Long.compare(g.lastModified(), f.lastModified())
            }
            // Both arguments are cast again to KeyedEntry, so an Entry of any other kind throws
            // ClassCastException.
            18 -> { val f = o1 as Entry; val g = o2 as Entry
                (f as KeyedEntry).key.compareTo((g as KeyedEntry).key)
            }
            19 -> { val f = o1 as PendingTask; val g = o2 as PendingTask
                val h = f.dueTime; val i = g.dueTime; val j = h - i
                // Equal due times defer to compareOrder. Otherwise the sign comes from comparing h
                // and i directly.
                if (j == 0L) f.compareOrder(g)
                else if (h < i) -1 else 1
            }
            20 -> { val f = o1 as ScoredEntry; val g = o2 as ScoredEntry
                // Mode 20 applies the same steps as mode 10, on ScoredEntry.
                var i = Integer.compare(g.priority, f.priority)
                if (i == 0) {
                    i = f.primaryKey.compareTo(g.primaryKey)
                    if (i == 0) i = f.secondaryKey.compareTo(g.secondaryKey)
                }
                i
            }
            21 -> { val f = o1 as ScoredEntry; val g = o2 as ScoredEntry
                var i = Integer.compare(g.rank, f.rank)
                if (i == 0) {
                    i = g.primaryKey.compareTo(f.primaryKey)
                    if (i == 0) i = g.secondaryKey.compareTo(f.secondaryKey)
                }
                i
            }
            22 -> { val f = o1 as StatusBarNotification; val g = o2 as StatusBarNotification
                // The most recently posted notification comes first.
                g.postTime.compareTo(f.postTime)
            }
            23 -> { val f = o1 as Segment; val g = o2 as Segment
                // The highest ecpmThreshold comes first.
                g.ecpmThreshold.compareTo(f.ecpmThreshold)
            }
            24 -> { val f = o1 as File; val g = o2 as File
                a7_2.a(f, g)
            }
            25 -> { val f = o1 as events.EventRecord; val g = o2 as events.EventRecord
                val a = f.time; val b = g.time
                val c = NumberUtil.value
                if (a < b) -1 else if (a == b) 0 else 1
            }
            26 -> { val f = o1 as String; val g = o2 as String
                // The comparison is by UTF-16 code units and case-sensitive, so "B" sorts before
                // "a".
                f.compareTo(g)
            }
            // Negating Float.compare puts the highest score first. Float.compare ranks NaN above
            // every number, so NaN scores lead.
            27 -> { val f = o1 as Candidate; val g = o2 as Candidate ; -java.lang.Float.compare(f.stats.score, g.stats.score)}
            28 -> { val f = o1 as ScoredCandidate; val g = o2 as ScoredCandidate ; -java.lang.Float.compare(f.score, g.score)}
            else -> { val f = o1 as SortableItem; val g = o2 as SortableItem
                // Every mode not handled above, including 15 and 16, ends here.
                f.key.compareKey(g.key)
            }
        }
}
