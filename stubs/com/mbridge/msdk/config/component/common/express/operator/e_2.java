// Stand-in for an obfuscated class of the Mintegral SDK (not served): the comparison operators of its expression evaluator.
package com.mbridge.msdk.config.component.common.express.operator;

/** Comparison operators of the expression evaluator; each compares a to b. */
public final class e_2 {
    private e_2() {
    }

    @SuppressWarnings("unchecked")
    private static int compare(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    /** a greater than b. */
    public static Boolean g(Comparable a, Comparable b) {
        return compare(a, b) > 0;
    }

    /** a greater than or equal to b. */
    public static Boolean h(Comparable a, Comparable b) {
        return compare(a, b) >= 0;
    }

    /** a less than b. */
    public static Boolean i(Comparable a, Comparable b) {
        return compare(a, b) < 0;
    }

    /** a less than or equal to b. */
    public static Boolean j(Comparable a, Comparable b) {
        return compare(a, b) <= 0;
    }

    /** a not equal to b. */
    public static Boolean k(Comparable a, Comparable b) {
        return compare(a, b) != 0;
    }

    /** a equal to b. */
    public static Boolean l(Comparable a, Comparable b) {
        return compare(a, b) == 0;
    }
}
