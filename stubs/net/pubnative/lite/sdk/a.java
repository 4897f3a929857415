// Stand-in for HyBid's (net.pubnative) outlined helper class `a` (HyBid is not served here): the app's code calls its members to finish and write debug log lines.
package net.pubnative.lite.sdk;

import app.core3.AppLogger;

public final class a {
    private a() {
    }

    public static void n(String prefix, String value, AppLogger logger) {
        logger.debug(prefix + value);
    }

    public static void o(StringBuilder builder, int value, AppLogger logger) {
        builder.append(value);
        logger.debug(builder.toString());
    }

    public static void o(StringBuilder builder, int value, gr.j_2 logger) {
        builder.append(value);
        logger.b(builder.toString());
    }

    public static void p(StringBuilder builder, String value, AppLogger logger) {
        builder.append(value);
        logger.debug(builder.toString());
    }
}
