/*
 * Static helpers for ads: a hex MD5 digest of the device's ANDROID_ID, and a check of whether a
 * boot-clock timestamp lies within a given number of hours.
 */
package ads3;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import app.core3.AppLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class AdsUtils {

    public final static AppLogger LOG = new AppLogger("AdsUtils");

    public static String getHashedDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LOG.debug("android_id:" + androidId);
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // OR-ing in 0x100 forces three hex digits, so substring(1, 3) keeps a leading
                // zero. For example, byte 0x0A becomes "10a" and then "0a", which gives two
                // characters per byte and 32 for the 16-byte digest.
                builder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return builder.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            LOG.error(null, e);
            return null;
        }
    }

    public static boolean isWithinHours(int hour, long time) {
        // time must come from SystemClock.elapsedRealtime. hour * 3600000L is computed as a long,
        // so hour 2 gives 7200000 ms with no int overflow.
        return SystemClock.elapsedRealtime() - time < hour * 3600000L;
    }
}
