/*
 * MeasurementValue combines a zza accessor chosen by kind with small adapters. One reads the first
 * line of a stream and hands it to rw.r_2.O, another returns a connection's header map, and the
 * track callbacks either do nothing or return a new v5.j_2. Its companion keeps one instance for
 * each kind from 0 to 10. It also offers interpolate, a piecewise-linear table lookup that mirrors
 * negative inputs.
 */
package ads4

import android.net.Uri
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpr
import com.google.android.gms.internal.measurement.zzre
import com.google.android.gms.measurement.internal.zzfy
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

class MeasurementValue(@JvmField val kind: Int) : ValueProvider, v5.m_2, x00.i_2, lx.o {
    @Throws(IOException::class)
    override fun a(uri: Uri, input: e5.j_2): Any? {
        // Only the first line is read. On an empty stream readLine returns null, and that null is
        // passed straight to rw.r_2.O.
        return rw.r_2.O(BufferedReader(InputStreamReader(input)).readLine())
    }

    override fun d(urlConnection: HttpURLConnection): Any? {
        // HttpURLConnection maps each header name to its list of values, and the status line
        // appears under a null key.
        return urlConnection.headerFields
    }

    override fun endTracks() {
    }

    override fun seekMap(v: v5.v_2) {
    }

    override fun track(trackId: Int, trackType: Int): v5.c0_2 {
        // A new v5.j_2 comes back for every call, whatever trackId and trackType are.
        return v5.j_2()
    }

    override fun zza(): Any {
        // Kinds 0 to 9 each have a branch, and other values fall to zzre.zza, the only branch that
        // does not evaluate zzfy.a first.
        return when (kind) {
            0 -> {
                zzfy.a
                zzpc.zzaq().toInt()
            }
            1 -> {
                zzfy.a
                zzpc.zzL()
            }
            2 -> {
                zzfy.a
                zzpc.zzav()
            }
            3 -> {
                zzfy.a
                zzpc.zzat()
            }
            4 -> {
                zzfy.a
                zzpc.zzg()
            }
            5 -> {
                zzfy.a
                zzpc.zzae()
            }
            6 -> {
                zzfy.a
                zzpc.zzk()
            }
            7 -> {
                zzfy.a
                zzpc.zzB().toInt()
            }
            8 -> {
                zzfy.a
                zzpr.zzc()
            }
            9 -> {
                zzfy.a
                zzpl.zzb()
            }
            else -> zzre.zza()
        }
    }

    companion object {
        @JvmField val VariantZero = MeasurementValue(0)
        @JvmField val VariantOne = MeasurementValue(1)
        @JvmField val VariantTwo = MeasurementValue(2)
        @JvmField val VariantThree = MeasurementValue(3)
        @JvmField val VariantFour = MeasurementValue(4)
        @JvmField val VariantFive = MeasurementValue(5)
        @JvmField val VariantSix = MeasurementValue(6)
        @JvmField val VariantSeven = MeasurementValue(7)
        @JvmField val VariantEight = MeasurementValue(8)
        @JvmField val VariantNine = MeasurementValue(9)
        @JvmField val VariantTen = MeasurementValue(10)

        // Piecewise-linear lookup of |x| in the sorted xTable, with the sign of x applied to the result.
        @JvmStatic
        fun interpolate(x: Float, xTable: FloatArray, yTable: FloatArray): Float {
            val absX = Math.abs(x)
            val sign = Math.signum(x)
            // binarySearch needs xTable sorted ascending. An exact hit returns the matching y with
            // the sign of x applied.
            val index = Arrays.binarySearch(xTable, absX)
            if (index >= 0) {
                return sign * yTable[index]
            }
            // A miss encodes the insertion point p as -p - 1. nextIndex is then the first entry
            // above absX, and insertedIndex is the entry just below it.
            val nextIndex = -(index + 1)
            var insertedIndex = nextIndex - 1
            // Past the last entry, the line from the origin through the last point is extended.
            // For a last point of (10, 5) and x = -20, the result is 5 / 10 * -20 = -10; x already
            // carries its sign, so sign is not applied again.
            if (insertedIndex >= xTable.size - 1) {
                val lastX = xTable[xTable.size - 1]
                val lastY = yTable[xTable.size - 1]
                if (lastX == 0f) {
                    return 0f
                }
                return lastY / lastX * x
            }

            var prevX: Float
            var nextX: Float
            var prevY: Float
            var nextY: Float

            // Below the first entry, interpolation runs from (0, 0) to the first point; for a
            // first point of (2, 4) and x = 1, the result is 2.
            if (insertedIndex == -1) {
                prevX = 0f
                nextX = xTable[0]
                prevY = 0f
                nextY = yTable[0]
            } else {
                prevX = xTable[insertedIndex]
                nextX = xTable[nextIndex]
                prevY = yTable[insertedIndex]
                nextY = yTable[nextIndex]
            }

            val range = nextX - prevX
            // Equal neighbours give progress 0 instead of dividing by zero. For points (1, 10) and
            // (3, 30) with x = -2, progress is 0.5, the result is 20, and -20 is returned.
            val progress = if (prevX == nextX) 0f else (absX - prevX) / range
            val clampedProgress = max(0f, min(1f, progress))
            val result = (nextY - prevY) * clampedProgress + prevY

            return result * sign
        }
    }
}
