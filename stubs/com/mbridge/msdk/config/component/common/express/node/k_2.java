// Stand-in for an obfuscated class of the Mintegral SDK (not served): arithmetic of its expression evaluator.
package com.mbridge.msdk.config.component.common.express.node;

/** Arithmetic helpers of the expression evaluator. */
public final class k_2 {
    private k_2() {
    }

    /** (a - b) * fraction + c: with a = to, b = c = from it interpolates from to to. */
    public static float e(float a, float b, float fraction, float c) {
        return (a - b) * fraction + c;
    }

    /** The rank of a log level (levels count from 1). */
    public static int c(int level) {
        return level - 1;
    }
}
