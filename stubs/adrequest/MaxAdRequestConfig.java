// Stands in for the GMA SDK's request configuration (not served): rating, test devices and request mode.
package adrequest;

import java.util.List;

public final class MaxAdRequestConfig {
    public final MaxAdContentRating maxAdContentRating;
    public final List<String> testDeviceIds;
    public final AdRequestMode adRequestMode;
    public final Settings settings;

    public MaxAdRequestConfig(MaxAdContentRating maxAdContentRating, List<String> testDeviceIds, AdRequestMode adRequestMode) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
        this.adRequestMode = adRequestMode;
        this.settings = new Settings(maxAdContentRating.value.isEmpty() ? null : maxAdContentRating.value);
    }

    /** Whether this device's hashed id (MD5 of ANDROID_ID, upper-case hex) is among the test devices. */
    public boolean isTestDevice(android.content.Context context) {
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return false;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(androidId.getBytes())) {
                hex.append(String.format("%02X", b));
            }
            return testDeviceIds.contains(hex.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            return false;
        }
    }

    public static final class Settings {
        public final String maxAdContentRating;

        Settings(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
        }
    }
}
