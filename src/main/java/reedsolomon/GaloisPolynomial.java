package reedsolomon;

/*
 * <p><code>This class contains an implementation of a Galois Polynomial.</code></p>
 */
public final class GaloisPolynomial {

    public final GaloisField field;
    /**
     * Highest power comes first. The leading entry is non-zero unless the whole array is {0}, and
     * add() and degree() rely on that.
     */
    public final int[] coefficients;

    /**
     * @param field        the {@link GaloisField} instance representing the field to use
     *                     to perform computations
     * @param coefficients coefficients as ints representing elements of GF(size), arranged
     *                     from most significant (highest-power term) coefficient to least significant
     * @throws IllegalArgumentException if argument is empty
     */
    public GaloisPolynomial(final GaloisField field, final int[] coefficients) {
        // An empty array is rejected, so the zero polynomial is always written as {0}.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        final int coefficientsLength = coefficients.length;
        // Leading zeros are dropped, so {0, 0, 5, 1} becomes {5, 1} with degree 1, and an all-zero
        // array collapses to {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            // The caller's array is kept without copying, so changing it later changes this
            // polynomial.
            this.coefficients = coefficients;
        }
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(8 * this.degree());
        for (int degree = this.degree(); degree >= 0; degree--) {
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                // A coefficient of 1 is left out except on the constant term. Other coefficients
                // print as a power of alpha taken from the log table; for example, 8 in GF(16)
                // prints as a^3.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

    /*
     * @return degree of this polynomial
     */
    public final int degree() {
        return this.coefficients.length - 1;
    }

    /*
     * Adds (equivalently subtracts) another polynomial over the same field
     */
    public final GaloisPolynomial add(final GaloisPolynomial other) {
        // GaloisField does not override equals, so both polynomials must share the same field
        // instance.
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }

        // Only the zero polynomial has a leading 0, so this detects it. The other operand is
        // returned as is, not a new instance.
        if (this.coefficients[0] == 0) {
            return other;
        }
        if (other.coefficients[0] == 0) {
            return this;
        }
        int[] g = coefficients;
        int[] h = other.coefficients;
        // Swaps so that g is the longer array; its extra high-order terms have no partner in h.
        if (g.length <= h.length) {
            int[] temp = g;
            g = h;
            h = temp;
        }
        int[] sumDiff = new int[g.length];
        int lengthDiff = g.length - h.length;
        // Copy high-order terms only found in higher-degree polynomial's g
        System.arraycopy(g, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < g.length; i++) {
            // Addition in GF(2^m) is XOR, so add and subtract are the same. Equal leading terms
            // cancel: {1, 2} + {1, 3} gives {0, 1}, which the constructor trims to {1}.
            sumDiff[i] = h[i - lengthDiff] ^ g[i];
        }
        return new GaloisPolynomial(field, sumDiff);
    }
}
