/*
 * Reads and writes per-device strings in a key-value store obtained from the context. Each key is
 * "hw_info_" followed by the caller's prefix and then the manufacturer and model joined with no
 * separator. For example, prefix "m_" with manufacturer "Acme" and model "X1" gives the key
 * "hw_info_m_AcmeX1".
 */
package io.bidmachine;

import android.content.Context;
import android.os.Build;

import common.Base64Decoder;
import text.StringBuilders;

public final class HardwareInfoStore {

    public static final String deviceInfo = Build.MANUFACTURER + Build.MODEL;

    private static final String HW_INFO_KEY_PREFIX = "hw_info_";

    public static String readHwInfo(Context context, String infoKeyPrefix) {
        String infoKey = StringBuilders.startWith(infoKeyPrefix).append(deviceInfo).toString();
        return Base64Decoder.getString(com.bumptech.glide.e_2.b(context), HW_INFO_KEY_PREFIX + infoKey);
    }

    public static void writeHwInfo(Context context, String infoKeyPrefix, String value) {
        String infoKey = StringBuilders.startWith(infoKeyPrefix).append(deviceInfo).toString();
        Base64Decoder.putString(com.bumptech.glide.e_2.b(context), HW_INFO_KEY_PREFIX + infoKey, value);
    }

}
