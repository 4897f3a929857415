/*
 * TimeoutHelper pairs a zza accessor chosen by kind and no-op item and scroll callbacks with
 * companion functions that manage a shared queue of w40.c_2 nodes. That queue lives in w40.c_2.h,
 * and its earliest entry is read from slot 1. scheduleTimeout works out a node's deadline, creates
 * w40.c_2.i and starts the watchdog thread on first use, then inserts the node. awaitTimeout
 * either waits on w40.c_2.k or removes and returns the expired head. scheduleTimeout signals k to
 * wake that wait. isNotClassFile is a separate path-name check.
 */
package ads4

import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzrb
import com.google.android.gms.measurement.internal.zzfy
import java.util.concurrent.TimeUnit

class TimeoutHelper(@JvmField val kind: Int) : ValueProvider, u3.a0_2, zb.c_2 {
    /**
     * d ignores its item, and the two scroll callbacks below do nothing either.
     */
    override fun d(item: Any?) {
    }

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {
    }

    override fun zza(): Any {
        // Kinds 0 to 8 pick one branch each, and every other value goes to zzpl.zza.
        return when (kind) {
            0 -> {
                zzfy.a
                zzpc.zzr().toInt()
            }
            1 -> {
                zzfy.a
                zzpc.zzK().toInt()
            }
            2 -> {
                zzfy.a
                zzpc.zzah()
            }
            3 -> {
                zzfy.a
                zzpc.zzas().toInt()
            }
            4 -> {
                zzfy.a
                zzqm.zze()
            }
            5 -> {
                zzfy.a
                zzpc.zzaj().toInt()
            }
            6 -> {
                zzfy.a
                zzpc.zzab()
            }
            7 -> {
                zzfy.a
                zzpu.zzc()
            }
            8 -> {
                zzfy.a
                zzrb.zzb()
            }
            else -> {
                zzfy.a
                zzpl.zza()
            }
        }
    }

    companion object {
        @JvmField val VariantZero = TimeoutHelper(0)
        @JvmField val VariantOne = TimeoutHelper(1)
        @JvmField val VariantTwo = TimeoutHelper(2)
        @JvmField val VariantThree = TimeoutHelper(3)
        @JvmField val VariantFour = TimeoutHelper(4)
        @JvmField val VariantFive = TimeoutHelper(5)
        @JvmField val VariantSix = TimeoutHelper(6)
        @JvmField val VariantSeven = TimeoutHelper(7)
        @JvmField val VariantEight = TimeoutHelper(8)
        @JvmField val VariantNine = TimeoutHelper(9)

        @JvmStatic
        fun scheduleTimeout(node: w40.c_2) {
            val queue = w40.c_2.h
            // Start the watchdog thread on first use.
            if (w40.c_2.i == null) {
                w40.c_2.i = w40.c_2()
                val watchdog: Thread = w40.b_2("Okio Watchdog")
                // As a daemon, the watchdog thread does not keep the JVM alive on its own.
                watchdog.isDaemon = true
                watchdog.start()
            }

            // With both node.c and node.a set, the earlier of now + node.c and node.c() wins; a 5
            // s timeout with a deadline 2 s away gives now + 2 s. A timeout alone gives now +
            // timeout, and with neither set an AssertionError is thrown.
            val now = System.nanoTime()
            val timeoutNanos = node.c
            val hasDeadline = node.a
            if (timeoutNanos != 0L && hasDeadline) {
                // The two candidates are compared as durations from now, and only then is now
                // added back.
                node.g = Math.min(timeoutNanos, node.c() - now) + now
            } else if (timeoutNanos != 0L) {
                node.g = now + timeoutNanos
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.g = node.c()
            }

            // Append to the heap, doubling its backing array when full.
            val size = queue.c + 1
            // Slot numbering starts at 1 because size is incremented before use. Growing when size
            // reaches the array length keeps slot size inside the array; a length-8 array with
            // size 8 becomes 16 long.
            queue.c = size
            val nodes = queue.d as Array<w40.c_2?>
            if (size == nodes.size) {
                val grown = arrayOfNulls<w40.c_2>(size * 2)
                nodes.copyInto(grown)
                queue.d = grown
            }
            queue.k(size, node)
            // When node.f is 1 after the insert, k is signalled, so a wait in awaitTimeout ends
            // and slot 1 is read again.
            if (node.f == 1) {
                w40.c_2.k.signal()
            }
        }

        @JvmStatic
        fun isNotClassFile(path: w40.y_2): Boolean {
            val slash = x40.i_2.f
            // name is cut to the part after the index w40.h_2.q finds for x40.c_2.a, or for
            // x40.c_2.b_4 if the first search finds nothing. When neither is found, path.f() is
            // non-null and name.h() is 2, name becomes w40.h_2.e.
            var name = path.b
            var slashIndex = w40.h_2.q(name, x40.c_2.a)
            if (slashIndex == -1) {
                slashIndex = w40.h_2.q(path.b, x40.c_2.b_4)
            }
            if (slashIndex != -1) {
                name = w40.h_2.y(name, slashIndex + 1, 0, 2)
            } else if (path.f() != null && name.h() == 2) {
                name = w40.h_2.e
            }
            // endsWith is case-sensitive here, so a name ending in ".CLASS" counts as not a class
            // file.
            return !name.B().endsWith(".class")
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): w40.c_2? {
            val queue = w40.c_2.h
            // If the head's deadline is still ahead, the call waits at most the remaining time and
            // returns null, so the caller reads slot 1 again. Once the deadline has passed, the
            // head is removed, its e is set to 2 and it is returned.
            val head = (queue.d as Array<w40.c_2?>)[1]
            if (head != null) {
                val remaining = head.g - System.nanoTime()
                if (remaining > 0L) {
                    w40.c_2.k.await(remaining, TimeUnit.NANOSECONDS)
                    return null
                }
                queue.p(head)
                head.e = 2
                return head
            } else {
                // With an empty queue, the call waits up to w40.c_2.l milliseconds. If the queue
                // is still empty after at least w40.c_2.m nanoseconds, it returns w40.c_2.i, the
                // node created in scheduleTimeout; otherwise it returns null.
                val start = System.nanoTime()
                w40.c_2.k.await(w40.c_2.l, TimeUnit.MILLISECONDS)
                if ((queue.d as Array<w40.c_2?>)[1] == null && System.nanoTime() - start >= w40.c_2.m) {
                    return w40.c_2.i
                }
            }
            return null
        }
    }
}
