/*
 * ByteStringCodec gathers three unrelated roles behind the integer kind chosen at construction:
 * ad-display callbacks that only log, small factory methods (get and m), and a zza accessor whose
 * measurement call depends on kind. Its companion object holds one shared instance for each kind
 * from 0 to 9. It also holds static helpers that build a w40.h_2 from Base64 text, hex text, a
 * UTF-8 string or raw bytes. The decoders keep no state between calls, so callers can use them in
 * any order.
 */
package ads4

import app.ads.gam.AdShowCallback
import com.velvotra.director.activity.AdsDebugActivity
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzrh
import com.google.android.gms.measurement.internal.zzfy
import io.bidmachine.k2_2
import java.util.concurrent.Executors

/**
 * kind is fixed once the object is built, and zza is its only reader.
 */
class ByteStringCodec(@JvmField val kind: Int) : ValueProvider, xg.b_2, AdShowCallback, zb.a_2 {
    override fun onAdShown() {
        AdsDebugActivity.logger.log("NATIVE_APPOPEN onAdShown")
    }

    override fun onAdFailedToShow() {
        AdsDebugActivity.logger.log("NATIVE_APPOPEN onAdFailedToShow")
    }

    override fun get(): Any {
        // Every call builds a new single-thread executor and passes it with 1 to b50.c1_2; no
        // executor is reused between calls.
        return b50.c1_2(Executors.newSingleThreadExecutor(), 1)
    }

    override fun m(): Any {
        // A new empty list comes back on each call, so no two callers share one.
        return ArrayList<Any?>()
    }

    override fun onAdClosed() {
        AdsDebugActivity.logger.log("NATIVE_APPOPEN onAdClosed")
    }

    override fun zza(): Any {
        // Kinds 0 to 8 each select one accessor, and every other value, including 9 and negatives,
        // takes the else branch. Some branches call toInt, so the boxed type of the result depends
        // on kind.
        return when (kind) {
            0 -> {
                zzfy.a
                zzpc.zzau()
            }
            1 -> {
                zzfy.a
                zzpc.zzP().toInt()
            }
            2 -> {
                zzfy.a
                zzpc.zzE()
            }
            3 -> {
                zzfy.a
                zzpc.zzap()
            }
            4 -> {
                zzfy.a
                zzqm.zzb()
            }
            5 -> {
                zzfy.a
                zzpc.zzx().toInt()
            }
            6 -> {
                zzfy.a
                zzpc.zzar().toInt()
            }
            7 -> {
                zzfy.a
                zzpu.zzb()
            }
            8 -> {
                zzfy.a
                zzrh.zza()
            }
            else -> {
                zzfy.a
                zzow.zza()
            }
        }
    }

    companion object {
        @JvmField val VariantZero = ByteStringCodec(0)
        @JvmField val VariantOne = ByteStringCodec(1)
        @JvmField val VariantTwo = ByteStringCodec(2)
        @JvmField val VariantThree = ByteStringCodec(3)
        @JvmField val VariantFour = ByteStringCodec(4)
        @JvmField val VariantFive = ByteStringCodec(5)
        @JvmField val VariantSix = ByteStringCodec(6)
        @JvmField val VariantSeven = ByteStringCodec(7)
        @JvmField val VariantEight = ByteStringCodec(8)
        @JvmField val VariantNine = ByteStringCodec(9)

        // Accepts both the standard and the URL-safe alphabet; returns null on malformed input.
        @JvmStatic
        fun decodeBase64(s: String): w40.h_2? {
            val table = w40.a_2.a
            // Trailing padding and whitespace are cut first, so limit ends at the last significant
            // character; for example, "TWE=\n" gives limit 3.
            var limit = s.length
            while (limit > 0) {
                val char = s[limit - 1]
                if (char == '=' || char == '\n' || char == '\r' || char == ' ' || char == '\t') {
                    limit--
                } else {
                    break
                }
            }
            // Six bits per remaining character, rounded down, is an upper bound on the output
            // size, because inner whitespace is counted too; limit 3 allocates 18 / 8 = 2 bytes.
            val bytes = ByteArray((limit.toLong() * 6 / 8).toInt())
            var inputIndex = 0
            var quantumIndex = 0
            var buffer = 0
            var outputIndex = 0
            while (inputIndex < limit) {
                val char = s[inputIndex]
                // Inner whitespace is skipped without advancing quantumIndex. Any other unlisted
                // character, including an '=' before the trimmed end, ends the whole decode with
                // null.
                val value = when (char){
                    in 'A'..'Z' -> char.code - 'A'.code
                    in 'a'..'z' -> char.code - 'a'.code + 26
                    in '0'..'9' -> char.code - '0'.code + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> {
                        inputIndex++
                        continue
                    }
                    else -> return null
                }

                // Each character shifts six more bits into buffer. After every fourth character
                // the low 24 bits hold three bytes, which are written high byte first. Older bits
                // drift above bit 23, and the toByte truncations ignore them.
                buffer = buffer shl 6 or value
                quantumIndex++
                if (quantumIndex % 4 == 0) {
                    bytes[outputIndex++] = (buffer shr 16).toByte()
                    bytes[outputIndex++] = (buffer shr 8).toByte()
                    bytes[outputIndex++] = buffer.toByte()
                }
                inputIndex++
            }

            // A single leftover character cannot make a byte, so it is rejected. Two leftovers
            // carry 12 bits and give one byte; three leftovers carry 18 bits and give two.
            when (quantumIndex % 4) {
                1 -> return null
                // For "TQ", buffer is 19 shl 6 or 16 = 0x4D0. Shifting left 12 gives 0x4D0000, and
                // shifting right 16 gives 0x4D, the top 8 of the 12 bits.
                2 -> { bytes[outputIndex++] = (buffer shl 12 shr 16).toByte() }
                3 -> {
                    // For "TWE", buffer is 79236. Shifting left 6 gives 0x4D6100, so the bytes
                    // written are 0x4D and then 0x61.
                    buffer = buffer shl 6
                    bytes[outputIndex++] = (buffer shr 16).toByte()
                    bytes[outputIndex++] = (buffer shr 8).toByte()
                }
            }

            // The array is trimmed only when skipped whitespace left it longer than the bytes
            // written.
            val resultBytes = if (outputIndex == bytes.size) bytes else bytes.copyOf(outputIndex)
            return w40.h_2(resultBytes)
        }

        @JvmStatic
        fun decodeHex(s: String): w40.h_2 {
            // An odd length cannot form whole bytes, so this decoder throws instead of returning
            // null the way decodeBase64 does.
            if (s.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $s".toString())
            }

            val bytes = ByteArray(s.length / 2)
            for (i in bytes.indices) {
                // The value x40.o.a gives for the first character of each pair is shifted four
                // bits left and added to the value for the second character.
                val d1 = x40.o.a(s[i * 2]) shl 4
                val d2 = x40.o.a(s[i * 2 + 1])
                bytes[i] = (d2 + d1).toByte()
            }
            return w40.h_2(bytes)
        }

        @JvmStatic
        fun encodeUtf8(string: String): w40.h_2 {
            val byteString = w40.h_2(string.toByteArray(Charsets.UTF_8))
            // The source string is stored in field d of the result next to its UTF-8 bytes.
            byteString.d = string
            return byteString
        }

        @JvmStatic
        fun ofBytes(vararg data: Byte): w40.h_2 {
            // The vararg array is copied, so later writes to the caller's array do not reach the
            // result.
            return w40.h_2(data.copyOf())
        }

        @JvmStatic
        fun fromArray(source: ByteArray): w40.h_2 {
            val empty = w40.h_2.e
            val length = source.size
            k2_2.o(source.size, 0, length)
            // The copy spans the whole source array, so later changes to source do not affect the
            // result.
            return w40.h_2(source.copyOfRange(0, length))
        }
    }
}
