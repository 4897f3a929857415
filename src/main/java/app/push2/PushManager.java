/*
 * Manages push-messaging topic subscriptions and uploads of the messaging token. A single
 * instance, created lazily on the application context, records each unsubscribe in
 * PendingTopicStore before calling Firebase, so failed ones stay listed. It also derives a
 * locale-based topic name and reports the token in 90-character chunks through an analytics event.
 * syncToken decides when to call uploadToken by comparing the license, time, token and version
 * that uploadToken stored in the push_profile preferences.
 */
package app.push2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.helpers.StringUtils;

import app.analytics.EventTracker;
import app.core2.PlaceholderHandler;
import app.core3.AppLogger;
import app.dispatch4.GraphRequestHelper;
import app.drama.ui.BitReader;
import app.license2.LicenseManager;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.TextHelper;

import com.google.firebase.messaging.FirebaseMessaging;

import prefs.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class PushManager {
    public static final AppLogger logger = new AppLogger("PushManager");
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object; the first
     * caller's context is the one kept.
     */
    public static volatile PushManager instance;
    public static PlaceholderHandler placeholderHandler;
    public static GraphRequestHelper graphRequestHelper;
    public final Context context;
    /**
     * Topic requests made before ready is set collect here, and the sets collapse repeated topics.
     */
    public final HashSet<String> pendingSubscribes = new HashSet<>();
    public final HashSet<String> pendingUnsubscribes = new HashSet<>();
    public volatile boolean ready = false;

    public PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushManager getInstance(Context context) {
        if ((instance == null)) {
            synchronized (PushManager.class) {
                if ((instance == null)) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Fire-and-forget: the outcome is only logged and nothing is persisted, unlike
     * unsubscribeTopic.
     */
    public static void subscribeTopic(String topicString) {
        String topic = topicString;
        logger.debug("Start subscribe topic: " + topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(
                task -> logger.debug("Subscribe topic: " + topic + ", success: " + task.isSuccessful()));
    }


    public final void unsubscribeTopic(final String topicString) {

        final String topic = topicString;
        logger.debug("Start unsubscribeToTopic: " + topic);
        Context context = this.context;
        // Adds the topic only if it is not already pending, then saves the list before the network
        // call, so a failure leaves it recorded.
        ArrayList<String> topicList = PendingTopicStore.getPendingUnsubscribeTopics(context);
        if (!topicList.contains(topic)) {
            topicList.add(topic);
        }
        PendingTopicStore.savePendingUnsubscribeTopics(context, topicList);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> {
            logger.debug("Unsubscribe topic: " + topic + ", success: " + task.isSuccessful());
            // A done unsubscribe leaves the persisted pending list; a failed one is retried later.
            if (task.isSuccessful()) {
                // Reloads the list instead of reusing topicList, which picks up changes saved by
                // other calls since this request began.
                ArrayList<String> pending = PendingTopicStore.getPendingUnsubscribeTopics(context);
                pending.remove(topic);
                PendingTopicStore.savePendingUnsubscribeTopics(context, pending);
            }
        });

    }

    /**
     * For example, a supported language "fr" with region "CA" gives "fr_ca", and an unsupported
     * language gives "misc". The zh branch is reachable only for a supported language; it returns
     * the app locale's language and country without lowercasing them, such as "zh_TW".
     */
    public final String getLocaleTopic() {
        String languageTopic;
        String countryCode = DeviceUtils.getRegionCode(context).toLowerCase();
        String languageTopic2 = "misc";
        String language = Locale.getDefault().getLanguage().trim().toLowerCase();

        getInstance(context);
        placeholderHandler.getClass();
        if (SupportedLocales.getSupported().contains(language)) {
            languageTopic = StringUtils.concat(language, "_", countryCode);
        } else {
            languageTopic = languageTopic2;
            language = "misc";
        }
        if ((language.startsWith("zh"))) {
            return TextHelper.defaultIfEmpty(LocaleUtils.getAppLocale().getLanguage() + "_" + LocaleUtils.getAppLocale().getCountry(), "");
        }
        return languageTopic;
    }

    public final void uploadToken(String token, String eventName) {
        String topicString = token;
        String tag = eventName;

        // An empty or null token skips the event and leaves stored state untouched.
        if (!TextUtils.isEmpty(topicString)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            int pushTokenLength = topicString.length();
            // Split the token into chunks of 90 characters
            int chunkSize = 90;
            // This is ceiling division. A 200-character token gives 200/90 = 2, plus 1 for the
            // remainder, so three chunks data_0 to data_2 cover 0–90, 90–180 and 180–200; a
            // 90-character token gives exactly one chunk.
            int num = pushTokenLength / chunkSize + (pushTokenLength % chunkSize != 0 ? 1 : 0);
            for (int i = 0; i < num; i++) {
                String key = StringUtils.concat("data_", i);
                String chunk = topicString.substring(i * 90, Math.min((i + 1) * 90, pushTokenLength));
                hashMap.put(key, chunk);
            }
            boolean isPro = false;

            // A user counts as pro only when placeholderHandler is set, the same rule syncToken
            // uses, so the stored license string matches its comparison.
            if ((placeholderHandler != null) && LicenseManager.getInstance().isPro()) {
                isPro = true;
            }
            hashMap.put("is_pro", isPro ? "true" : "false");
            EventTracker.getInstance().trackEvent(tag, hashMap);

            // These values are the baseline syncToken compares against: the token, the upload time
            // for the one-day limit, the license string and the version code.
            PrefsStore prefsStore = PendingTopicStore.profilePrefs;
            Context context = this.context;
            prefsStore.putString(context, "firebase_token", topicString);

            prefsStore.putLong(context, "send_update_token_timestamp", System.currentTimeMillis());

            prefsStore.putString(context, "dc_license", isPro ? "license_pro" : "license_free");

            BitReader bitReader = DeviceUtils.getPackageVersionInfo(context, context.getPackageName());
            if ((bitReader != null)) {
                prefsStore.putInt(context, bitReader.versionCode, "dc_version");
            }
        }
    }


    // Uploads on a license change; otherwise at most daily, when the token or the app version changed.
    public final void syncToken(String token) {
        Context context = this.context;
        String pushToken = token;
        SharedPreferences sharedPreferences = context.getSharedPreferences("push_profile", 0);
        // On first run, a missing flag triggers an upload tagged th_push_token_new and then sets
        // the flag. An empty token still sets the flag, so nothing is uploaded that time.
        if (sharedPreferences == null || !sharedPreferences.getBoolean("send_token_state_for_new_user", false)) {

            uploadToken(pushToken, "th_push_token_new");
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("push_profile", 0);
            SharedPreferences.Editor editor = sharedPreferences2 == null ? null : sharedPreferences2.edit();


            if (editor != null) {
                editor.putBoolean("send_token_state_for_new_user", true);
                editor.apply();
                return;
            }
            return;
        }
        String license = (placeholderHandler != null) && LicenseManager.getInstance().isPro() ? "license_pro" : "license_free";
        SharedPreferences sharedPreferences3 = context.getSharedPreferences("push_profile", 0);


        // A changed license skips every other check and uploads at once.
        if (license.equals((sharedPreferences3 == null ? "" : sharedPreferences3.getString("dc_license", "")))) {

            SharedPreferences sharedPreferences4 = context.getSharedPreferences("push_profile", 0);


            long pushTokenUpdateTimestamp = sharedPreferences4 != null ? sharedPreferences4.getLong("send_update_token_timestamp", 0L) : 0L;
            // Within 24 hours of the last upload nothing is sent, even if the token changed.
            if ((System.currentTimeMillis() - pushTokenUpdateTimestamp < TimeUnit.DAYS.toMillis(1L))) {
                return;
            }
            SharedPreferences sharedPreferences5 = context.getSharedPreferences("push_profile", 0);

            String pushToken2 = sharedPreferences5 != null ? sharedPreferences5.getString("firebase_token", "") : "";
            // A stored token that differs from the new one falls through to the upload. An equal
            // or missing one uploads only when the version code is known and differs from the
            // stored one, for example stored 41 and current 42.
            if (TextUtils.isEmpty(pushToken2) || pushToken.equals(pushToken2)) {
                BitReader bitReader = DeviceUtils.getPackageVersionInfo(context, context.getPackageName());

                int version = bitReader != null ? bitReader.versionCode : 0;
                SharedPreferences sharedPreferences6 = context.getSharedPreferences("push_profile", 0);

                int dcVersion = sharedPreferences6 != null ? sharedPreferences6.getInt("dc_version", 0) : 0;
                if ((version <= 0) || (dcVersion == version)) {
                    return;
                }
            }
        }
        uploadToken(pushToken, "th_push_token_update");
    }


    /**
     * Before ready, the topic is kept in pendingSubscribes instead of being sent.
     */
    public final void subscribeWhenReady(String topic) {
        String topicString = topic;
        if (ready) {
            subscribeTopic(topicString);
        } else {
            pendingSubscribes.add(topicString);
        }
    }

    /**
     * Queued unsubscribes are not written to PendingTopicStore until unsubscribeTopic actually
     * runs for them.
     */
    public final void unsubscribeWhenReady(String topic) {
        String topicString = topic;
        if (ready) {
            unsubscribeTopic(topicString);
        } else {
            pendingUnsubscribes.add(topicString);
        }
    }
}
