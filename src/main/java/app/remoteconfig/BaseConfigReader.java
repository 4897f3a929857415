/*
 * Reads typed remote config values by keys built from a group prefix and a name. The string,
 * boolean, JSON and array getters only build the key and pass it to abstract lookups that a
 * subclass supplies. getLong and getTime instead cast this object to RemoteConfig and read its
 * fields directly, so they work only on that subclass. Key building adds language and region
 * variants unless the com_LanguageRegionPostfixDisabled flag is set.
 */
package app.remoteconfig;

import android.text.TextUtils;

import configmanager.RemoteConfigParams;

import app.holder2.TaggedHolder;
import conditions.ConditionResolver;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.util.LocaleUtils;

public abstract class BaseConfigReader {

    static {
        AppLogger.decryptString("");
    }

    public abstract boolean getBooleanByKey(TaggedHolder configKey, boolean defaultValue);

    public abstract JsonObjectWrapper getValueByKey(TaggedHolder configKey);

    public abstract String getStringByKey(String defaultValue, TaggedHolder configKey);

    public abstract String[] getStringArrayByKey(TaggedHolder configKey, String[] defaultValue);

    public abstract boolean hasFlag(String flag);

    /**
     * Returns defaultValue until the RemoteConfig is ready. A stored value takes priority: it is
     * trimmed, passed through resolveOptions and parsed, and a blank or unparsable value yields
     * defaultValue. Only an empty stored value falls through to the condition resolver.
     */
    public final long getLong(long defaultValue, String commonPrefix, String name){
        TaggedHolder configKey = buildKey(commonPrefix, name);
        RemoteConfig remoteConfig = (RemoteConfig) this;
        if (!remoteConfig.ready) {
            RemoteConfig.logger.debug("getLong. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + defaultValue);
            return defaultValue;
        }
        String valueString = remoteConfig.getValueString(configKey);
        if (TextUtils.isEmpty(valueString)) {
            ConditionResolver resolver = remoteConfig.placeholderResolver;
            boolean testEnabled = RemoteConfigTestMode.isTestEnabled(AppContextHolder.context);
            String resolvedKey = ConditionResolver.resolveValue(configKey, resolver.source, false, testEnabled);
            if (!TextUtils.isEmpty(resolvedKey)) {
                // RemoteConfigManager.getLong answers 0, not defaultValue, when the remote client
                // is not ready or lacks the resolved key.
                return RemoteConfigManager.getLong(resolvedKey);
            }
        } else {
            LocalDefaults parser = remoteConfig.localDefaults;
            if (!parser.isBlank(valueString)) {
                String normalized = parser.resolveOptions(valueString.trim());
                try {
                    return Long.parseLong(normalized);
                } catch (NumberFormatException e) {
                    // For example, a stored value of 12.5 fails parseLong, is logged here and
                    // gives defaultValue.
                    LocalDefaults.log.error(null, e);
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Unlike getLong, there is no resolver fallback. A reader that is not ready, or an empty
     * stored value, keeps defaultValue, and any other value is converted by getTimeOrDefault,
     * which also receives the default.
     */
    public final long getTime(long defaultValue, String group, String name){
        TaggedHolder timeConfigKey = buildKey(group, name);
        RemoteConfig remoteConfig = (RemoteConfig) this;
        long time = defaultValue;
        if(remoteConfig.ready){
            String valueString = remoteConfig.getValueString(timeConfigKey);
            if(!TextUtils.isEmpty(valueString)){
                time = remoteConfig.localDefaults.getTimeOrDefault(defaultValue, valueString);
            }
        }else{
            RemoteConfig.logger.debug("getTime. RemoteConfigController is not ready, return default. Key: " + timeConfigKey + ", defaultValue: " + defaultValue);
        }
        return time;
    }

    public final boolean getBoolean(String group, String name, boolean defaultValue) {
        return getBooleanByKey(buildKey(group, name), defaultValue);
    }

    public final JsonObjectWrapper getValue(String group, String name){
        return getValueByKey(buildKey(group, name));
    }

    public final String getString(String group, String name, String defaultValue) {
        return getStringByKey(defaultValue, buildKey(group, name));
    }

    public final String[] getStringArray(String commonConfigKey, String name, String[] defaultValue) {
        return getStringArrayByKey(buildKey(commonConfigKey, name), defaultValue);
    }

    public final TaggedHolder buildGlobalKey(String name) {
        return createConfigKey(null, new String[] {name});
    }

    public final TaggedHolder buildKey(String commonPrefix, String name) {
        return createConfigKey(commonPrefix, new String[] {name});
    }

    /**
     * The region comes from the RemoteConfigParams set by RemoteConfigManager.initialize, or from
     * the app locale's country before that. With language en and region US, the key carries the
     * variants en_US, en and US.
     */
    public final TaggedHolder createConfigKey(String commonPrefix, String[] defaultKeys) {
        if (hasFlag("com_LanguageRegionPostfixDisabled")) {
            return new TaggedHolder(commonPrefix, defaultKeys);
        }
        RemoteConfigParams serializer;
        return new LanguageRegionKey(commonPrefix,
                LocaleUtils.getAppLocale().getLanguage(),
                (serializer = ((RemoteConfig) this).serializer) == null ? LocaleUtils.getAppLocale().getCountry() : serializer.region,
                defaultKeys);
    }


}
