/*
 * Applies the space's transfer function with clamping to min..max: mode 0 clamps the input before
 * the EOTF, and any other mode clamps the OETF's output.
 */
package app.colorspace

class TransferRangeLambda(
    private val colorSpace: RgbColorSpace,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> colorSpace.eotf.transfer((value as Number).toDouble().coerceIn(colorSpace.min, colorSpace.max))
            else -> colorSpace.oetf.transfer((value as Number).toDouble()).coerceIn(colorSpace.min, colorSpace.max)
        }
    }
}
