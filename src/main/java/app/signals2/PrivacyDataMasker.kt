/*
 * Masks bytes by XOR with the key's bytes, repeating the key cyclically, then Base64-encodes the
 * result without line breaks. An empty key, an empty input or an encoding failure yields an empty
 * string.
 */
package app.signals2

import android.util.Base64
import kotlin.experimental.xor

internal class PrivacyDataMasker(signalsKey: String) {

    private val keyBytes: Lazy<ByteArray> = lazy { signalsKey.toByteArray() }

    fun mask(input: ByteArray): String {
        keyBytes.value.takeIf { it.isNotEmpty() }
            ?.takeIf { input.isNotEmpty() }
            ?.let { key ->
                val keyLength = key.size
                val inputData = input
                val dataLength = inputData.size
                val outputData = ByteArray(dataLength)
                inputData.indices.forEach { i ->
                    val kChar = key[i % keyLength]
                    val dChar = inputData[i]
                    outputData[i] = dChar xor kChar
                }
                return runCatching {
                    Base64.encodeToString(outputData, Base64.NO_WRAP)
                }.getOrNull() ?: ""
            }
        return ""
    }
}
