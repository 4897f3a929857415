/*
 * Static text helpers: a gradient-colored SpannableString sized from a font size, a lowercase hex
 * SHA-1 of a string, and two conveniences that accept null strings.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;

import app.core3.AppLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.Contract;

public abstract class TextHelper {
    public static final AppLogger LOG = AppLogger.forClass(TextHelper.class);
    public static SpannableString createGradientText(final int size, final String text, final String prefixColor, final String suffixColor) {
        SpannableString spannableString = new SpannableString(text);
        TextPaint paint = new TextPaint();
        paint.setTextSize((float) size);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The gradient spans the line height of a paint at this size, not the text's width, so
        // text beyond that height is clamped to the suffix color.
        float width = fontMetrics.descent - fontMetrics.ascent;
        // parseColor throws IllegalArgumentException for a color string it cannot parse.
        GradientSpan gradientSpan = new GradientSpan(new int[]{Color.parseColor(prefixColor), Color.parseColor(suffixColor)}, width,0);
        spannableString.setSpan(gradientSpan, 0, text.length(), 33);
        return spannableString;
    }
    public static String sha1(final String data) throws NoSuchAlgorithmException {
        final MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 maps each char to one byte, so data.length() equals the byte count; chars
        // above U+00FF become '?'.
        messageDigest.update(data.getBytes(StandardCharsets.ISO_8859_1), 0, data.length());
        final byte[] digest = messageDigest.digest();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; ++i) {
            // Masking with 0xFF reads each byte as unsigned, and single digits get a leading zero,
            // so every byte gives two characters and the result has 40. Example: byte 0x0A gives
            // "a", then "0a".
            final String hexString = Integer.toHexString(digest[i] & 0xFF);
            if (hexString.length() == 1) {
                sb.append("0");
            }
            sb.append(hexString);
        }
        return sb.toString();
    }
    @Contract("null -> null")
    public static String capitalize(final String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        // toUpperCase uses the default locale, so the result can differ by device language.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
    /**
     * Returns s2 for both null and empty input.
     */
    public static String defaultIfEmpty(final String s, final String s2) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return s2;
        }
        return s;
    }
}
