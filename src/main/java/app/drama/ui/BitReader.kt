/*
 * Reads a string of characters as a bit stream, with one shared cursor that every read and skip
 * moves forward.
 */
package app.drama.ui

class BitReader() {
    @JvmField
    var position: Int = 0
    lateinit var bits: String

    /** Version of an installed package, as DeviceUtils.getPackageVersionInfo fills it. */
    @JvmField
    var versionCode: Int = 0
    @JvmField
    var versionName: String? = null

    constructor(bits: String, variant: Int) : this() {
        this.bits = bits
    }

    fun readBit(): Boolean {
        ensureAvailable(1)
        return bits[position++] == '1'
    }

    fun readBits(count: Int): Int {
        ensureAvailable(count)
        var value = 0
        // Bits are read most significant first, so reading 3 from "101" shifts in 1, 0 and 1 to
        // give 5. Any character other than '1' counts as 0.
        repeat(count) { value = (value shl 1) or (if (bits[position++] == '1') 1 else 0) }
        return value
    }

    fun skipBits(count: Int) {
        ensureAvailable(count)
        position += count
    }

    fun ensureAvailable(count: Int) {
        // Throws IllegalArgumentException before the cursor moves, so a failed read leaves
        // position unchanged.
        require(position + count <= bits.length) { "Not enough bits" }
    }
}
