/*
 * Reads purchase data stored encrypted in the license_config preferences, one entry per product
 * id. Entries are decrypted with a key built once, at class load, from the device's Android id and
 * a decrypted salt.
 */
package app.ads4;

import android.app.Application;
import android.provider.Settings;

import app.core3.AppContextHolder;
import app.crypto.DesCipher;
import app.util.TextHelper;
import prefs.PrefsStore;

public abstract class PurchaseStore {

    public static final PrefsStore STORAGE = new PrefsStore("license_config");

    public static final String KEY_SALT;

    static {
        String encSalt = "";
        String salt = DesCipher.decrypt(DesCipher.defaultKey, encSalt);

        // Class initialisation reads AppContextHolder.application, so that field must be set
        // before this class is first touched.
        String androidId = Settings.Secure.getString(AppContextHolder.application.getContentResolver(), "android_id");
        androidId = TextHelper.defaultIfEmpty(androidId, "");

        KEY_SALT = androidId + salt;
    }

    public static String loadPurchaseData(String productId) {
        Application context = AppContextHolder.application;
        // For example, product id "pro" is stored under the key "purchase_data_pro".
        String key = "purchase_data_" + productId;
        String encrypted = STORAGE.getString(context, key, null);
        // A missing entry returns null without calling the cipher.
        if (encrypted != null) {
            return DesCipher.decrypt(KEY_SALT, encrypted);
        }
        return null;
    }

}
