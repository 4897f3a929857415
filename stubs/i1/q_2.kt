/* Stand-in for Compose's packed Color as the shrunk ad SDKs name it (obfuscated, not served): an sRGB colour, ARGB in the upper 32 bits. */
package i1

class q_2(@JvmField val value: Long) {
    companion object {
        /** The same colour with this alpha (0 to 1). */
        @JvmStatic
        fun b(color: Long, alpha: Float): Long {
            val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toLong()
            return (color and 0x00FFFFFFFFFFFFFFL) or (a shl 56)
        }

        /** The alpha of the colour, 0 to 1. */
        @JvmStatic
        fun c(color: Long): Float = ((color ushr 56) and 0xFFL).toFloat() / 255f
    }
}
