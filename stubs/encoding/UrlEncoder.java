/*
 * Stand-in for the obfuscated OkHttp URL canonicalizer these files call (the shrunk build is not
 * served; okhttp3's own is internal): percent-encodes input[pos, limit) (limit 0 means to the end)
 * so that every character of encodeSet, '%', controls, space and non-ASCII (as UTF-8 bytes) are
 * escaped; plusIsSpace also escapes '+'. The flags the callers pass as false keep their meaning off.
 */
package encoding;

import java.nio.charset.StandardCharsets;

public final class UrlEncoder {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private UrlEncoder() {
    }

    public static String encode(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded,
            boolean strict, boolean plusIsSpace, boolean unicodeAllowed, int defaults) {
        int end = limit <= 0 || limit > input.length() ? input.length() : limit;
        StringBuilder out = new StringBuilder();
        for (int i = pos; i < end; ) {
            int codePoint = input.codePointAt(i);
            int count = Character.charCount(codePoint);
            boolean escape = codePoint < 0x20 || codePoint == 0x7f || codePoint == '%'
                    || (codePoint >= 0x80 && !unicodeAllowed)
                    || (codePoint < 0x80 && encodeSet.indexOf(codePoint) >= 0)
                    || (codePoint == '+' && plusIsSpace);
            if (escape) {
                for (byte b : input.substring(i, i + count).getBytes(StandardCharsets.UTF_8)) {
                    out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
                }
            } else {
                out.appendCodePoint(codePoint);
            }
            i += count;
        }
        return out.toString();
    }
}
