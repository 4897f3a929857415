/*
 * Joins two strings by alternating their characters. It also holds a ReportTransport reference and
 * shared static instances built when the class loads.
 */
package app.crashreport;

import app.holder2.ExtractorTypeId;

import serialization.EventSerializer;

public final class StringMixer {
    public static final EventSerializer eventSerializer = new EventSerializer();

    /**
     * Built once at class load; if interleave rejected its arguments, class initialization would
     * fail.
     */
    public static final String padded = interleave("", "");

    public static final String paddedAlt = interleave("", "");

    public static final ExtractorTypeId gate = new ExtractorTypeId(17);
    public final ReportTransport source;

    public StringMixer(ReportTransport reportTransport) {
        this.source = reportTransport;
    }

    // Alternates the characters of both strings; the first one may be at most one character longer.
    public static String interleave(String str, String str2) {
        // The length difference must be 0 or 1; other values throw. For "abc" and "xy" the output
        // is "axbyc".
        int length = str.length() - str2.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        // The capacity equals the combined length, so the builder never has to grow.
        StringBuilder sb = new StringBuilder((str.length() + str2.length()) - 0);
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }
}
