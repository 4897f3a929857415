/*
 * Serves two roles depending on what owner holds. As a logger, owner is a tag built from the
 * process uid and pid, and the three log methods prefix every PlayCore line with it through
 * formatMessage, formatting only when that level is loggable. As a toggle listener for the ads
 * debug screen, owner is that activity, and each switch id maps to one ads debug config key. The
 * static pickAvailableUnitId resolves a unit id name by trying shorter and shorter joins of the
 * holder's segments against a key lookup.
 */
package app.ads.callback;

import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.adapter.AdSdkHolder;
import app.config.ConfigValueReader;
import data.PlayerHolder;
import debug.AdsDebugConfig;
import format.MessageFormatter;
import remoteconfig.ConfigKeyLookup;
import app.dispatch2.StringBuilders;
import strings.StringConcat;
import text.TextConcat;
import widget.ToggleListener;

import com.velvotra.director.activity.AdsDebugActivity;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.Locale;

public final class PlayCoreLogger implements ToggleListener {
    // Holds the log tag when used as a logger, or the AdsDebugActivity when used as a toggle listener
    public Object owner;

    /**
     * Builds the tag once from this process's uid and pid with the given tag appended, so every
     * line logged through this instance carries it.
     */
    public PlayCoreLogger(final String tag) {
        owner = TextConcat.joinWithInts(Process.myUid(), Process.myPid(), "UID: [", "]  PID: [", "] ").concat(tag);
    }

    /**
     * Returns the holder's explicit key when it is non-empty. Otherwise it builds candidates from
     * the optional prefix, the first j usable segments and an optional suffix, joined by
     * underscores, and returns the first one the lookup knows. A match found only under the
     * "test_" form still returns the name without "test_". Returns null when no segment is usable
     * or nothing matches.
     */
    public static String pickAvailableUnitId(final PlayerHolder playerHolder, final ConfigKeyLookup keyLookup, final boolean requireSuffix, final boolean allowTestPrefix) {
        // A null lookup returns null at once, even when the holder has a key.
        if (keyLookup != null) {
            final String key = (String) playerHolder.key;
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }
        else {
            return null;
        }
        // Normalises segments: several entries are filtered down to the non-empty ones, a single
        // empty entry or an empty array becomes null, and a single non-empty entry is kept as is.
        String[] segments = (String[]) playerHolder.segments;
        if (segments != null && segments.length > 0) {
            if (segments.length != 1) {
                final ArrayList<String> list = new ArrayList<>();
                for (int length = segments.length, i = 0; i < length; ++i) {
                    final String segment = segments[i];
                    if (!TextUtils.isEmpty(segment)) {
                        list.add(segment);
                    }
                }
                segments = list.toArray(new String[0]);
            }
            else if (TextUtils.isEmpty(segments[0])) {
                segments = null;
            }
        }
        else {
            segments = null;
        }
        if (segments != null && segments.length > 0) {
            final String prefix = (String) playerHolder.prefix;
            final String[] suffixes = (String[]) playerHolder.suffixes;
            // Try the joined segments, dropping the last segment on each round
            int j = segments.length;
            // Example with segments {"home","top"}, prefix "ad", suffixes {"v2"} and requireSuffix
            // false: it tries ad_home_top_v2, then ad_home_top, then ad_home_v2, then ad_home. At
            // j == 0 the join is empty and the method returns null, so no round runs without
            // segments.
            while (j >= 0) {
                String joined = "";
                for (int k = 0; k < j; ++k) {
                    if (!TextUtils.isEmpty(segments[k])) {
                        if (!TextUtils.isEmpty(joined)) {
                            joined = StringConcat.concatTwo(joined, "_");
                        }
                        joined = StringBuilders.newBuilder(joined).append(segments[k]).toString();
                    }
                }
                if (TextUtils.isEmpty(joined)) {
                    return null;
                }
                String prefixed = joined;
                if (!TextUtils.isEmpty(prefix)) {
                    prefixed = MessageFormatter.concat(prefix, "_", joined);
                }
                String candidate = prefixed;
                // Suffixed names are tried before the bare name of the same length.
                if (suffixes != null && suffixes.length > 0) {
                    for (final String suffix : suffixes) {
                        final String withSuffix = MessageFormatter.concat(prefixed, "_", suffix);
                        if (keyLookup.hasKey(withSuffix)) {
                            return withSuffix;
                        }
                        if (allowTestPrefix) {
                            final StringBuilder sb = new StringBuilder();
                            sb.append("test_");
                            sb.append(withSuffix);
                            if (keyLookup.hasKey(sb.toString())) {
                                return withSuffix;
                            }
                        }
                    }
                    // With requireSuffix set and suffixes present, the search stops after the
                    // full-length round and tries neither the bare name nor any shorter join.
                    if (requireSuffix) {
                        return null;
                    }
                }
                // The bare name is reached only when there are no suffixes or requireSuffix is
                // false.
                if (keyLookup.hasKey(candidate)) {
                    return candidate;
                }
                if (allowTestPrefix) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("test_");
                    sb2.append(candidate);
                    if (keyLookup.hasKey(sb2.toString())) {
                        return candidate;
                    }
                }
                --j;
            }
        }
        return null;
    }

    /**
     * Calls String.format in Locale.US only when args are given, so a message without args is used
     * verbatim even if it contains %. If the pattern does not fit the args, for example "x=%d"
     * with "a", the failure is logged and the raw message is kept with the args, joined by ", ",
     * appended. The tag and the text are then joined with " : ".
     */
    public static String formatMessage(final String tag, final String message, final Object... args) {
        String format = message;
        if (args.length > 0) {
            try {
                format = String.format(Locale.US, message, args);
            }
            catch (IllegalFormatException ex) {
                Log.e("PlayCore", "Unable to format ".concat(message), ex);
                format = StringConcat.concatFour(message, " [", TextUtils.join(", ", args), "]");
            }
        }
        return MessageFormatter.concat(tag, " : ", format);
    }

    /**
     * Accepts every change, so each switch reaches onToggled.
     */
    @Override
    public boolean canToggle(final int itemId, final boolean checked) {
        return true;
    }

    @Override
    public void onToggled(final int itemId, final boolean checked) {
        // owner must hold the AdsDebugActivity here; it is passed to every config call.
        final AdsDebugActivity adsDebugActivity = (AdsDebugActivity)this.owner;
        // Item 1 passes the ads-enabled state and refreshes ads right away, but only if the SDK
        // holder is already initialized.
        if (itemId == 1) {
            AdsDebugConfig.configReader.getBooleanOrDefault(adsDebugActivity, "is_ads_enabled", checked);
            final AdSdkHolder adSdkHolder = AdSdkHolder.getInstance();
            if (adSdkHolder.initialized) {
                adSdkHolder.refreshAds();
            }
        }
        else {
            // Ids 3, 4, 6 and 12 each map to one flag; any other id except 2 does nothing.
            if (itemId != 2) {
                if (itemId != 3) {
                    if (itemId != 4) {
                        if (itemId != 6) {
                            if (itemId == 12) {
                                AdsDebugConfig.configReader.getBooleanOrDefault(adsDebugActivity, "is_all_scene_enabled", checked);
                            }
                        }
                        else {
                            AdsDebugConfig.configReader.getBooleanOrDefault(adsDebugActivity, "is_ad_log_enabled", checked);
                        }
                    }
                    else {
                        AdsDebugConfig.configReader.getBooleanOrDefault(adsDebugActivity, "is_show_toast_ad_info_enabled", checked);
                    }
                }
                else {
                    AdsDebugConfig.configReader.getBooleanOrDefault(adsDebugActivity, "is_always_show_ads_enabled", checked);
                }
                return;
            }
            // Item 2 passes the test-ads state, re-initializes the config reader and then ends the
            // app's own process.
            final ConfigValueReader configReader = AdsDebugConfig.configReader;
            configReader.getBooleanOrDefault(adsDebugActivity, "is_test_ads_enabled", checked);
            configReader.initialize(adsDebugActivity);
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * The checks use Log.DEBUG (3), Log.INFO (4) and Log.ERROR (6) on the PlayCore tag. Formatting
     * happens only when that level is enabled. owner must hold the tag String here.
     */
    public void logDebug(final String s, final Object... array) {
        if (Log.isLoggable("PlayCore", 3)) {
            Log.d("PlayCore", formatMessage((String)this.owner, s, array));
        }
    }

    /**
     * The exception is attached so its stack trace is written with the message.
     */
    public void logError(final RemoteException ex, final String s, final Object... array) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatMessage((String)this.owner, s, array), ex);
        }
    }

    public void logInfo(final String s, final Object... array) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage((String)this.owner, s, array));
        }
    }

    /**
     * Leaves owner null; it must be assigned before onToggled or any log call, since these cast
     * it.
     */
    public PlayCoreLogger() {
    }
}
