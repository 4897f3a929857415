/*
 * Holds reference white points and the 3x3 matrix math used to move RGB color spaces onto the D50
 * white point and to choose a transform between two spaces. Matrices are nine-float arrays in
 * column-major order: entry (row r, column c) sits at index c*3+r, as multiply3x3 and
 * transformVector index them. adapt gets its matrix from chromaticAdaptationMatrix, which relies
 * on transformVector, invert3x3 and multiply3x3.
 */
package app.colorspace

import kotlin.math.abs

object ColorSpaces {
    val whitePointC = WhitePoint(0.31006f, 0.31616f)
    val whitePointD50 = WhitePoint(0.34567f, 0.3585f)
    val whitePointD60 = WhitePoint(0.32168f, 0.33767f)
    val whitePointD65 = WhitePoint(0.31271f, 0.32902f)
    /**
     * ColorTransform uses this as the white of the non-RGB side when it scales channels.
     */
    val whitePointXyz = floatArrayOf(0.964212f, 1f, 0.825188f)

    /**
     * Returns the space itself unless it is RGB with a white point 0.001 or more away from D50. In
     * that case it returns a new RgbColorSpace with a D50 white and a transform premultiplied by
     * the adaptation matrix, and keeps the other fields.
     */
    fun adapt(space: ColorSpace): ColorSpace {
        var current = space
        if (ColorModel.matches(current.model, ColorModel.RGB)) {
            val rgbSpace = current as RgbColorSpace
            val sourceWhite = rgbSpace.whitePoint
            if (!isSameWhitePoint(sourceWhite, whitePointD50)) {
                val transform = chromaticAdaptationMatrix(
                    ColorSpaceSpec.DEFAULT.matrix,
                    sourceWhite.toXyz(),
                    whitePointD50.toXyz(),
                )
                current = RgbColorSpace(
                    rgbSpace.name,
                    rgbSpace.primaries,
                    whitePointD50,
                    multiply3x3(transform, rgbSpace.transform),
                    rgbSpace.oetf,
                    rgbSpace.eotf,
                    rgbSpace.min,
                    rgbSpace.max,
                    rgbSpace.transferParameters,
                    -1,
                )
            }
        }
        return current
    }

    /**
     * Shoelace formula over the first three (x, y) pairs. The sign is dropped so winding order
     * does not matter, and fewer than six floats give 0. Example: (0,0), (1,0), (0,1) gives 1 *
     * 0.5 = 0.5.
     */
    fun triangleArea(points: FloatArray): Float {
        if (points.size < 6) return 0f
        val x1 = points[0]
        val y1 = points[1]
        val x2 = points[2]
        val y2 = points[3]
        val x3 = points[4]
        val y3 = points[5]
        val area = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5f
        return if (area < 0f) -area else area
    }

    /**
     * Computes inverse(transform) × diag(scale) × transform, where scale is the ratio of
     * destination to source white per component after transform; the array literal scales row r by
     * scale[r]. transformVector overwrites both white arrays in place, and a zero source component
     * gives infinite or NaN entries.
     */
    fun chromaticAdaptationMatrix(
        transform: FloatArray,
        sourceWhiteXy: FloatArray,
        destinationWhiteXy: FloatArray,
    ): FloatArray {
        val sourceXyz = transformVector(transform, sourceWhiteXy)
        val destinationXyz = transformVector(transform, destinationWhiteXy)
        val scale = floatArrayOf(
            destinationXyz[0] / sourceXyz[0],
            destinationXyz[1] / sourceXyz[1],
            destinationXyz[2] / sourceXyz[2],
        )
        val inverseTransform = invert3x3(transform)
        return multiply3x3(
            inverseTransform,
            floatArrayOf(
                transform[0] * scale[0],
                transform[1] * scale[1],
                transform[2] * scale[2],
                transform[3] * scale[0],
                transform[4] * scale[1],
                transform[5] * scale[2],
                transform[6] * scale[0],
                transform[7] * scale[1],
                transform[8] * scale[2],
            ),
        )
    }

    /**
     * Only the same instance counts as identity. Two RGB spaces get an RgbTransform, and any other
     * pair gets a ColorTransform with intent 0, which applies no channel scaling.
     */
    fun connect(source: ColorSpace, destination: ColorSpace): ColorTransform {
        if (source === destination) return IdentityTransform(source, source, 1)
        return if (ColorModel.matches(source.model, ColorModel.RGB) && ColorModel.matches(destination.model, ColorModel.RGB)) {
            RgbTransform(source as RgbColorSpace, destination as RgbColorSpace)
        } else {
            ColorTransform(source, destination, 0)
        }
    }

    /**
     * Inverts by adjugate over determinant without checking the determinant, so a singular matrix
     * gives infinite or NaN entries; m needs at least nine entries.
     */
    fun invert3x3(m: FloatArray): FloatArray {
        val a = m[0]
        val b = m[1]
        val c = m[2]
        val d = m[3]
        val e = m[4]
        val f = m[5]
        val g = m[6]
        val h = m[7]
        val i = m[8]
        val a1 = e * i - f * h
        val b1 = c * h - b * i
        val c1 = b * f - c * e
        val det = a * a1 + d * b1 + g * c1

        return FloatArray(m.size).also { result ->
            result[0] = a1 / det
            result[1] = b1 / det
            result[2] = c1 / det
            result[3] = (f * g - d * i) / det
            result[4] = (a * i - c * g) / det
            result[5] = (c * d - a * f) / det
            result[6] = (d * h - e * g) / det
            result[7] = (b * g - a * h) / det
            result[8] = (a * e - b * d) / det
        }
    }

    fun multiply3x3(lhs: FloatArray, rhs: FloatArray): FloatArray {
        val result = FloatArray(9)
        // Short input gives an all-zero matrix instead of an error.
        if (lhs.size < 9 || rhs.size < 9) return result

        result[0] = lhs[0] * rhs[0] + lhs[3] * rhs[1] + lhs[6] * rhs[2]
        result[1] = lhs[1] * rhs[0] + lhs[4] * rhs[1] + lhs[7] * rhs[2]
        result[2] = lhs[2] * rhs[0] + lhs[5] * rhs[1] + lhs[8] * rhs[2]
        result[3] = lhs[0] * rhs[3] + lhs[3] * rhs[4] + lhs[6] * rhs[5]
        result[4] = lhs[1] * rhs[3] + lhs[4] * rhs[4] + lhs[7] * rhs[5]
        result[5] = lhs[2] * rhs[3] + lhs[5] * rhs[4] + lhs[8] * rhs[5]
        result[6] = lhs[0] * rhs[6] + lhs[3] * rhs[7] + lhs[6] * rhs[8]
        result[7] = lhs[1] * rhs[6] + lhs[4] * rhs[7] + lhs[7] * rhs[8]
        result[8] = lhs[2] * rhs[6] + lhs[5] * rhs[7] + lhs[8] * rhs[8]
        return result
    }

    // Transforms the vector in place and returns it.
    fun transformVector(m: FloatArray, v: FloatArray): FloatArray {
        // Short input is returned untouched. x, y and z are copied first because v is overwritten
        // while they are still needed.
        if (m.size < 9 || v.size < 3) return v

        val x = v[0]
        val y = v[1]
        val z = v[2]
        v[0] = m[0] * x + m[3] * y + m[6] * z
        v[1] = m[1] * x + m[4] * y + m[7] * z
        v[2] = m[2] * x + m[5] * y + m[8] * z
        return v
    }

    /**
     * Points match when both x and y differ by less than 0.001; the same instance matches at once.
     */
    fun isSameWhitePoint(a: WhitePoint, b: WhitePoint): Boolean {
        if (a === b) return true
        return abs(a.x - b.x) < 0.001f && abs(a.y - b.y) < 0.001f
    }
}
