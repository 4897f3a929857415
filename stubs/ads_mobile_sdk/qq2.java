// Stands in for the GMA next-gen SDK's request configuration store (ads_mobile_sdk, not served).
package ads_mobile_sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import adrequest.MaxAdRequestConfig;

public final class qq2 {
    private volatile MaxAdRequestConfig configuration;

    public void a(Object requestConfiguration) {
        this.configuration = (MaxAdRequestConfig) requestConfiguration;
    }

    public qq2 a() {
        return this;
    }

    /** Whether this device's hashed id is among the configured test device ids. */
    public boolean a(Context context) {
        MaxAdRequestConfig config = configuration;
        return config != null && config.testDeviceIds.contains(hashedDeviceId(context));
    }

    @SuppressLint("HardwareIds")
    static String hashedDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "emulator";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
