/*
 * Picks a conditional remote config value. getConditionalValue reads the JSON array stored under a
 * key from callback and checks each entry's "Condition" object. Every key of that object is tested
 * through matches, after its value is trimmed and any "${...}" placeholders are filled in from
 * helper. The first entry whose conditions all hold gives its "Value". matches compares facts
 * about the install (params, the device build, the locale, the clock, the install-referrer
 * preferences) against one of three text forms: a number with an optional operator, a literal or
 * slash-delimited regex, or a bracketed range. callback must be set before getConditionalValue
 * runs, since it is dereferenced without a null check.
 */
package loader;

import android.os.Build;
import android.text.TextUtils;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.holder2.ExtractorTypeId;
import app.holder2.TaggedHolder;
import app.remoteconfig.ConfigSource;
import app.remoteconfig.ConfigValueSource;
import app.remoteconfig.LocalDefaults;
import app.remoteconfig.RemoteConfigTestMode;

import conditions.ConditionResolver;

import configmanager.RemoteConfigParams;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Conditional remote config values: a value stored as an array of {"Condition": {...}, "Value": ...}
 * entries gives the Value of the first entry whose conditions all hold for this install.
 */
public final class ConfigLoader {
    public static final AppLogger logger = new AppLogger("ConfigConditionProcessor");
    public final RemoteConfigParams params;
    /** The condition placeholders ("${name}" to text). */
    public HashMap helper;
    /**
     * Supplies the arrays read by getConditionalValue, and is also passed, cast to
     * ConfigValueSource, to resolveConditionKey.
     */
    public ConfigSource callback;
    /**
     * The number the VersionCode condition is compared against.
     */
    public int versionCode = 10013;

    public ConfigLoader(RemoteConfigParams params) {
        this.params = params;
    }

    public String resolveConditionKey(TaggedHolder provider) {
        return ConditionResolver.resolveValue(provider, (ConfigValueSource) callback, true,
                RemoteConfigTestMode.isTestEnabled(AppContextHolder.application));
    }

    /**
     * Example: with region "br", the array
     * [{"Condition":{"Region":"us"},"Value":1},{"Condition":{"VersionCode":">=100"},"Value":2}]
     * fails the first entry and passes the second, because 10013 >= 100, so 2 is returned. A
     * missing array, an empty array or no passing entry gives null.
     */
    public Object getConditionalValue(String primaryKey, ExtractorTypeId extractorType) {
        logger.debug("Get value from key: " + primaryKey);
        JSONArray array = callback.getJsonArray(primaryKey);
        if (array == null || array.length() == 0) {
            logger.error("Failed to get JSONArray from key. Key: " + primaryKey, null);
            return null;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject inner = array.optJSONObject(i);
            JSONObject condition = inner == null ? null : inner.optJSONObject("Condition");
            // Entries that are not objects, or that have no Condition object, are skipped rather
            // than failing the lookup.
            if (condition == null) {
                continue;
            }
            // A Condition object with no keys leaves pass true, so its entry matches
            // unconditionally.
            boolean pass = true;
            for (Iterator<String> keys = condition.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = condition.optString(key);
                // An empty condition value fails the entry, and so does one of the following: a
                // key matches does not know, or one value that does not hold.
                if (TextUtils.isEmpty(value) || !matches(key, replacePlaceholders(value.trim()))) {
                    logger.debug("Failed to hit condition. Key:" + key + ", value: " + value);
                    pass = false;
                    break;
                }
            }
            if (pass) {
                logger.debug("HitCondition Pass: " + condition);
                // Kind 8 wants text, so optString turns the value into a string ("" when it is
                // absent). Any other kind gets the raw JSON value, or null when it is absent.
                return extractorType.kind == 8 ? inner.optString("Value") : inner.opt("Value");
            }
            logger.debug("HitCondition Fail: " + condition);
        }
        return null;
    }

    /**
     * Each helper key found in the value is replaced everywhere, in the map's iteration order.
     * Example: helper {"${vc}": "120"} turns ">=${vc}" into ">=120". Keys and values must be
     * Strings for the casts to succeed.
     */
    private String replacePlaceholders(String value) {
        if (helper == null || helper.isEmpty() || !value.contains("${")) {
            return value;
        }
        for (Object placeholder : helper.keySet()) {
            Object text = helper.get(placeholder);
            if (text != null && value.contains((String) placeholder)) {
                value = value.replace((String) placeholder, (String) text);
            }
        }
        return value;
    }

    private boolean matches(String key, String value) {
        switch (key) {
            case "FreshInstallVersionCode":
                return matchesNumericCondition(params.firstOpenVersionCode, value);
            case "VersionCode":
                return matchesNumericCondition(versionCode, value);
            case "Region":
                return matchesValue(value, params.region);
            case "Manufacturer":
                return matchesValue(value, Build.MANUFACTURER);
            case "Language":
                return matchesValue(value, Locale.getDefault().getLanguage());
            case "OSVersionCode":
                return matchesNumericCondition(Build.VERSION.SDK_INT, value);
            case "HourOfDay":
                return isInRange(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), value);
            case "RandomNumber":
                return isInRange(params.randomNumber, value);
            case "BuildChannel":
            case "FirstOpenChannel":
                return matchesValue(value, params.appVersion);
            case "InstallSource":
                return matchesValue(value, AppContextHolder.context.getSharedPreferences("install_referrer", 0)
                        .getString("install_source", "unknown"));
            case "IntervalSinceFreshInstall":
            case "InIntervalSinceFreshInstall":
            case "OutIntervalSinceFreshInstall": {
                // Without a recorded first-open time, every interval condition fails.
                if (params.firstOpenTime <= 0L) {
                    return false;
                }
                long duration = LocalDefaults.parseDuration(value);
                if (duration < 0L) {
                    logger.debug("Target IntervalSinceFreshInstall is in wrong format");
                    return false;
                }
                long elapsed = System.currentTimeMillis() - params.firstOpenTime;
                // elapsed is in milliseconds, so duration is compared as milliseconds.
                // InIntervalSinceFreshInstall holds while elapsed < duration; the other two keys
                // hold once elapsed >= duration. Example: duration 86400000 and elapsed 108000000
                // make In false and the others true.
                return key.equals("InIntervalSinceFreshInstall") ? elapsed < duration : elapsed >= duration;
            }
            default:
                return false;
        }
    }

    /**
     * A bare integer means equality; otherwise an operator followed by digits is expected, for
     * example "<= 30" with SDK 33 gives false. A negative limit after an operator does not match
     * the pattern, and a limit too large for an int is logged, so both give false.
     */
    public static boolean matchesNumericCondition(int number, String condition) {
        try {
            return number == Integer.parseInt(condition);
        } catch (NumberFormatException e) {
            Matcher matcher = Pattern.compile("^(<=|>=|<|>|=|!=)\\s*(\\d+)$").matcher(condition);
            if (!matcher.matches()) {
                return false;
            }
            int limit;
            try {
                limit = Integer.parseInt(matcher.group(2));
            } catch (NumberFormatException tooLarge) {
                logger.error(null, tooLarge);
                return false;
            }
            switch (matcher.group(1)) {
                case "<": return number < limit;
                case "<=": return number <= limit;
                case ">": return number > limit;
                case ">=": return number >= limit;
                case "!=": return number != limit;
                default: return number == limit;
            }
        }
    }

    /**
     * "/us|ca/" is a regex that must match the whole value, and "/US/i" is the same ignoring case.
     * "!=us" is a case-insensitive inequality, and anything else is a case-insensitive equality.
     * Any exception, such as a bad regex, a lone "/" or a null value given to a regex, is logged
     * and gives false.
     */
    public static boolean matchesValue(String regexString, String value) {
        try {
            if (regexString.startsWith("/")) {
                Pattern pattern;
                if (regexString.endsWith("/")) {
                    pattern = Pattern.compile(regexString.substring(1, regexString.length() - 1));
                } else if (regexString.endsWith("/i")) {
                    pattern = Pattern.compile(regexString.substring(1, regexString.length() - 2), Pattern.CASE_INSENSITIVE);
                } else {
                    logger.error("Invalid regex string", null);
                    return false;
                }
                return pattern.matcher(value).matches();
            } else if (regexString.startsWith("!=")) {
                return !regexString.substring(2).equalsIgnoreCase(value);
            }
            return regexString.equalsIgnoreCase(value);
        } catch (Exception e) {
            logger.error(null, e);
            return false;
        }
    }

    /**
     * Both bounds are inclusive: RandomNumber 37 passes "[0, 49]" and 50 fails it. A missing
     * bracket, a non-integer bound or a reversed range never matches.
     */
    public static boolean isInRange(int number, String valueToCheck) {
        try {
            if (!valueToCheck.startsWith("[") || !valueToCheck.endsWith("]")) {
                return false;
            }
            // "[5]" yields one part and "[1,2,3]" three, and both are rejected.
            String[] parts = valueToCheck.substring(1, valueToCheck.length() - 1).trim().split(",");
            if (parts.length != 2) {
                logger.error("Cannot get range from " + valueToCheck, null);
                return false;
            }
            return number >= Integer.parseInt(parts[0].trim()) && number <= Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            logger.error(null, e);
            return false;
        }
    }
}
