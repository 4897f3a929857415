/*
 * Turns a license record held as JSON into the purchase-data object used by the billing layer. The
 * constructor keeps per-device state: a prefix made of the Android id plus a decrypted salt, and a
 * preferences store named LicenseProfile. toPurchaseData maps the record's numeric type onto an
 * internal code and returns null for anything it does not recognise. For a known type, it fills a
 * fresh JSONObject through a DelegatingHandler and wraps it in AdRequest2. Dates in the record are
 * parsed with a fixed US-locale pattern, and unparseable dates become 0 rather than errors.
 */
package app.ads4;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.preload.DelegatingHandler;
import app.core3.AppLogger;
import app.crypto.DesCipher;
import app.util.DeviceUtils;
import app.util.TextHelper;
import prefs.PrefsStore;
import purchase.AdRequest2;
import purchase.BillingResponseUtils;

public final class LicenseManager {

    public static final AppLogger LOG = new AppLogger(AppLogger.decryptString(""));

    public static final String SALT = DesCipher.decrypt(DesCipher.defaultKey, "");

    public final Context context;

    public final PrefsStore storage;

    /**
     * The Android id, or empty text when none is returned, followed by SALT.
     */
    public final String prefix;

    public LicenseManager(Application context) {
        // Keeps the application context, which toPurchaseData later uses for the package name.
        this.context = context.getApplicationContext();
        this.storage = new PrefsStore("LicenseProfile");
        // Reading the field makes sure DeviceUtils is initialised.
        AppLogger deviceLog = DeviceUtils.LOG;
        // android_id may come back null; defaultIfEmpty with an empty default runs on it before
        // the salt is appended.
        String id = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        this.prefix = TextHelper.defaultIfEmpty(id, "") + SALT;
    }

    /**
     * Returns epoch milliseconds, or 0 for null, empty or unparseable input. No time zone is set
     * on the formatter, so the text is read in the device's default zone.
     */
    public static long parseDate(String dateString) {
        if (dateString != null && !TextUtils.isEmpty(dateString)) {
            long ret = 0;
            try {
                // Created per call because SimpleDateFormat instances are not thread-safe.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date date = sdf.parse(dateString);
                ret = date.getTime();
            } catch (ParseException e) {
                LOG.error("ParseException: ", e);
            }
            return ret;
        } else {
            return 0;
        }
    }

    /**
     * Returns null for any type other than 1 or 2. A missing required key throws JSONException,
     * which is rethrown unchanged. The required keys are type, plus purchase_state_valid, end_date
     * and begin_date for subscriptions.
     */
    public final AdRequest2 toPurchaseData(JSONObject json) {
        try {
            int type = json.getInt("type");
            int helper = 0;
            // Mapping: record type 1 becomes code 2, flagged consumable; type 2 becomes code 1,
            // flagged renewable and given dates; anything else becomes 0.
            if (type == 1) {
                helper = 2;
            } else {
                if (type == 2) {
                    helper = 1;
                } else {
                    helper = 0;
                }
            }

            if (helper == 0) {
                String message = "Not pro license, return null as PurchaseData, json: " + json;
                LOG.debug(message);
                return null;
            }

            // optString yields empty text for a missing key, so subscription_product_id is tried
            // whenever product_id is absent or empty.
            String productId = json.optString("product_id");
            if (TextUtils.isEmpty(productId)) {
                productId = json.optString("subscription_product_id");
            }

            DelegatingHandler handler = new DelegatingHandler();
            JSONObject data = new JSONObject();
            // data is attached to the handler before any puts, while the two timestamps below are
            // written to data directly.
            handler.json = data;

            String type1 = BillingResponseUtils.typeToString(helper);
            handler.putString("type", type1);
            // Only code 1 reads purchase_state_valid, so a code-2 record is always active.
            handler.putBoolean("is_active", helper != 1 || json.getBoolean("purchase_state_valid"));
            handler.putBoolean("is_consumable", helper == 2);
            handler.putBoolean("is_renewable", helper == 1);
            handler.putBoolean("is_in_auto_renewing", true);
            handler.putBoolean("is_in_free_trial", false);
            long expiresTimestamp = 0;
            // Only code 1 reads dates. A type-1 record therefore yields expires_timestamp 0 and
            // purchase_timestamp 0 without touching end_date or begin_date.
            if (helper == 1) {
                String expiresDate = json.getString("end_date");
                long expiresTime = parseDate(expiresDate);
                expiresTimestamp = expiresTime;
            }

            try {
                data.put("expires_timestamp", expiresTimestamp);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            long purchaseTimestamp = 0;
            if (helper == 1) {
                String purchaseDate = json.getString("begin_date");
                long purchaseTime = parseDate(purchaseDate);
                purchaseTimestamp = purchaseTime;
            }

            try {
                data.put("purchase_timestamp", purchaseTimestamp);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            handler.putString("", productId);
            handler.putString("sku_group", "default");
            handler.putBoolean("is_paused", false);

            String packageName = this.context.getPackageName();
            handler.putString("package_name", packageName);

            return new AdRequest2(data);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable leaves as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
