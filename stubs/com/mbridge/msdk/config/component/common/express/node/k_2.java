// Stand-in for an obfuscated class of the Mintegral SDK (not served): arithmetic of its expression evaluator; also the crypto library's FIPS checks.
package com.mbridge.msdk.config.component.common.express.node;

/** Arithmetic helpers of the expression evaluator. */
public final class k_2 {
    private k_2() {
    }

    /**
     * Whether an algorithm of the given FIPS kind (1 not FIPS, 2 needs BoringCrypto) may be used.
     * Only a FIPS-only mode refuses them, and nothing in the app turns that mode on.
     */
    public static boolean a(int kind) {
        return !FIPS_ONLY;
    }

    public static boolean b(int kind) {
        return !FIPS_ONLY;
    }

    private static final boolean FIPS_ONLY = false;

    /** (a - b) * fraction + c: with a = to, b = c = from it interpolates from to to. */
    public static float e(float a, float b, float fraction, float c) {
        return (a - b) * fraction + c;
    }

    /** The rank of a log level (levels count from 1). */
    public static int c(int level) {
        return level - 1;
    }
}
