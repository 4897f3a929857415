/*
 * Converts a packed color between two spaces. It decodes the color to X, Y and Z in the source
 * space, optionally scales each channel, then encodes the result with the original alpha in the
 * destination space. RGB spaces on either side are first adapted to the D50 white point, so both
 * ends share one white.
 */
package app.colorspace

import graphics.ColorUnpacker

open class ColorTransform(
    val destination: ColorSpace,
    val transformSource: ColorSpace,
    val transformDestination: ColorSpace,
    val channelScale: FloatArray?,
) {

    constructor(source: ColorSpace, destination: ColorSpace, intent: Int) : this(
        destination = destination,
        transformSource = adaptedSpace(source),
        transformDestination = adaptedSpace(destination),
        channelScale = channelScale(source, destination, intent),
    )

    open fun transform(color: Long): Long {
        val x = ColorUnpacker.red(color)
        val y = ColorUnpacker.green(color)
        val z = ColorUnpacker.blue(color)
        val alpha = ColorUnpacker.alpha(color)

        val xyz = transformSource.toXy(x, y, z)
        // toXy packs two floats into one Long, with X in the high 32 bits and Y in the low 32.
        var explicitX = Float.fromBits((xyz shr 32).toInt())
        var explicitY = Float.fromBits((xyz and 0xFFFF_FFFFL).toInt())
        var explicitZ = transformSource.toZ(x, y, z)

        channelScale?.let { scale ->
            explicitX *= scale[0]
            explicitY *= scale[1]
            explicitZ *= scale[2]
        }

        return transformDestination.fromXyz(explicitX, explicitY, explicitZ, alpha, destination)
    }

    private companion object {
        fun isRgb(space: ColorSpace): Boolean {
            return ColorModel.matches(space.model, ColorModel.RGB)
        }

        fun adaptedSpace(space: ColorSpace): ColorSpace {
            return if (isRgb(space)) ColorSpaces.adapt(space) else space
        }

        // Only intent 3 between an RGB and a non-RGB space scales the channels by the white points.
        fun channelScale(source: ColorSpace, destination: ColorSpace, intent: Int): FloatArray? {
            if (intent != 3) return null

            val sourceRgb = isRgb(source)
            val destinationRgb = isRgb(destination)
            // True exactly when one side is RGB and the other is not. Example: an RGB source and a
            // non-RGB destination give scale = rgbWhite / whitePointXyz per component; the reverse
            // direction gives the reciprocal.
            if ((!sourceRgb || !destinationRgb) && (sourceRgb || destinationRgb)) {
                val rgb = (if (!sourceRgb) destination else source) as RgbColorSpace
                val white = rgb.whitePoint.toXyz()
                val sourceWhite = if (sourceRgb) white else ColorSpaces.whitePointXyz
                val destinationWhite = if (destinationRgb) white else ColorSpaces.whitePointXyz
                return floatArrayOf(
                    sourceWhite[0] / destinationWhite[0],
                    sourceWhite[1] / destinationWhite[1],
                    sourceWhite[2] / destinationWhite[2],
                )
            }
            return null
        }
    }
}
