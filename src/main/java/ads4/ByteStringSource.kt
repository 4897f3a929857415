/*
 * ByteStringSource pairs ad-display logging with stub seek behaviour: b always reports -1, the
 * seek map is built from a fixed value, and startSeek does nothing. It also has a clearing
 * callback for lists and a zza accessor chosen by kind. Its companion keeps one instance for each
 * kind from 0 to 9. It also turns a string, or a File by way of its string form, into a w40.y_2.
 */
package ads4

import app.ads.gam.AdShowCallback
import com.velvotra.director.activity.AdsDebugActivity
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.measurement.internal.zzfy
import java.io.File

class ByteStringSource(@JvmField val kind: Int) : ValueProvider, vh.d_2, AdShowCallback, zb.c_2 {
    override fun b(input: mh.l_2): Long {
        // The answer is -1 whatever input is passed.
        return -1L
    }

    override fun onAdShown() {
        AdsDebugActivity.logger.log("Pangle AppOpen onAdShown")
    }

    override fun onAdFailedToShow() {
        AdsDebugActivity.logger.log("Pangle AppOpen onAdFailedToShow")
    }

    override fun createSeekMap(): mh.t_2 {
        // The argument equals Long.MIN_VALUE + 1.
        return mh.n(-9223372036854775807L)
    }

    /**
     * The item must be a MutableList; any other type, or null, fails the cast and throws.
     */
    override fun d(item: Any?) {
        (item as MutableList<*>).clear()
    }

    override fun onAdClosed() {
        AdsDebugActivity.logger.log("Pangle AppOpen onAdClosed")
    }

    override fun startSeek(position: Long) {
    }

    override fun zza(): Any {
        // Kinds 0 to 8 pick one branch each, and any other value goes to zzqp.zze.
        return when (kind) {
            0 -> {
                zzfy.a
                zzpc.zzn()
            }
            1 -> {
                zzfy.a
                zzpc.zzO().toInt()
            }
            2 -> {
                zzfy.a
                zzpc.zzi()
            }
            3 -> {
                zzfy.a
                zzpc.zzm()
            }
            4 -> {
                zzfy.a
                zzqm.zzd().toInt()
            }
            5 -> {
                zzfy.a
                zzpc.zzp().toInt()
            }
            6 -> {
                zzfy.a
                zzpc.zzZ()
            }
            7 -> {
                zzfy.a
                zzpc.zzai().toInt()
            }
            8 -> {
                zzfy.a
                zzqp.zzg()
            }
            else -> {
                zzfy.a
                zzqp.zze()
            }
        }
    }

    companion object {
        @JvmField val VariantZero = ByteStringSource(0)
        @JvmField val VariantOne = ByteStringSource(1)
        @JvmField val VariantTwo = ByteStringSource(2)
        @JvmField val VariantThree = ByteStringSource(3)
        @JvmField val VariantFour = ByteStringSource(4)
        @JvmField val VariantFive = ByteStringSource(5)
        @JvmField val VariantSix = ByteStringSource(6)
        @JvmField val VariantSeven = ByteStringSource(7)
        @JvmField val VariantEight = ByteStringSource(8)
        @JvmField val VariantNine = ByteStringSource(9)

        @JvmStatic
        fun fromString(string: String): w40.y_2 {
            val slashPathConstant = x40.c_2.a
            val buffer = w40.e_2()
            // The text is written into a new w40.e_2 with e0, and x40.c_2.d then builds the result
            // from that buffer, with false passed as its second argument.
            buffer.e0(string)
            return x40.c_2.d(buffer, false)
        }

        @JvmStatic
        fun fromFile(file: File): w40.y_2 {
            val slash = w40.y_2.c
            // File.toString gives the path the File was created with, so relative paths stay
            // relative.
            return fromString(file.toString())
        }
    }
}
