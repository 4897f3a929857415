// Stand-in for a HyBid (net.pubnative) SDK class, which is not served. The app calls only its log
// helpers, which write the message and the value joined to the given logger, and b, the name of a Conversions
// API field by its code (its position plus one).
package net.pubnative.lite.sdk;

import app.core3.AppLogger;

public final class a_2 {
    private a_2() {
    }

    public static void q(String message, String value, AppLogger logger) {
        logger.debug(message + value);
    }

    public static void s(StringBuilder message, String value, AppLogger logger) {
        logger.debug(message.append(value).toString());
    }

    public static void r(StringBuilder message, int value, AppLogger logger) {
        logger.debug(message.append(value).toString());
    }

    public static String b(int fieldCode) {
        return com.facebook.appevents.cloudbridge.ConversionsAPIUserAndAppDataField.values()[fieldCode - 1].getRawValue();
    }
}
