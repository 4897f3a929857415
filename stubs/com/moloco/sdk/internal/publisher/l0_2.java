// Stand-in for the Moloco SDK's formatted ad logger (the Moloco SDK is not served here).
package com.moloco.sdk.internal.publisher;

import app.logging.ArrayHelper;

public final class l0_2 {

    private l0_2() {
    }

    public static void e(Object tag, String format, boolean isError, Object... args) {
        ArrayHelper.logFormatted(tag, format, isError, args);
    }
}
