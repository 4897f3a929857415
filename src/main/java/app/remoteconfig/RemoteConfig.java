/*
 * Reads typed values (string, string array, double, boolean, JSON object and array) for keys
 * described by TaggedHolder, through a lazily created singleton. Each getter first checks ready,
 * and while it is false returns its default or null. Otherwise getValueString tries a conditional
 * placeholder value from placeholderStore, then the remote value under the key resolved by
 * placeholderResolver. Conversion and placeholder substitution are delegated to localDefaults, and
 * parsed JSON is memoized per key string. placeholderStore, placeholderResolver, localDefaults and
 * frcConfig are used without null checks, so they must be set before getters run while ready is
 * true.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.analytics.EventTracker;

import loader.ConfigLoader;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import facade.FrcConfig;

import app.holder2.ExtractorTypeId;
import app.holder2.TaggedHolder;

import conditions.ConditionResolver;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import configmanager.RemoteConfigParams;

import frccache.ConfigSnapshot;
import frccache.ConfigValueReader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FRC 远程配置值读取器，管理本地默认值、解码缓存、占位符解析
 */
public final class RemoteConfig extends BaseConfigReader {

    public static final AppLogger LOG = new AppLogger(AppLogger.decryptString(""));
    public static final AppLogger logger = LOG;
    /**
     * Keyed by provider.toString(); a cached wrapper is returned without reparsing, so a later
     * remote change for that key is not seen while the entry remains.
     */
    public final HashMap objectCache = new HashMap();
    public final HashMap arrayCache = new HashMap();

    public RemoteConfigParams serializer;

    public TaggedHolder keyProvider;

    public volatile ConfigLoader placeholderStore;


    public volatile LocalDefaults localDefaults;

    public volatile ConditionResolver placeholderResolver;

    public volatile FrcConfig frcConfig;
    public volatile boolean ready = false;

    public static volatile RemoteConfig instance = null;

    /**
     * Guarded by its own monitor in addListener and removeListener.
     */
    public final ArrayList listeners = new ArrayList();
    public final ArrayList pendingListeners = new ArrayList();

    public static RemoteConfig getInstance() {
        // The volatile read skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public static void loadEventFilters(RemoteConfig config) {
        RemoteConfig controller = getInstance();
        JsonArrayWrapper whitelist =
                controller.getJsonArray(
                        controller.buildGlobalKey(
                                "com_EventWhitelist"));

        // A present whitelist wins: it is installed and the method returns without reading the
        // blacklist. With neither list, EventTracker's sets stay unchanged.
        if (whitelist != null) {
            HashSet keys = new HashSet();
            for (int i = 0; i < whitelist.array.length(); i++) {
                keys.add(whitelist.getString(i));
            }
            EventTracker.getInstance().eventWhitelist = keys;
            return;
        }

        controller = getInstance();
        JsonArrayWrapper blacklist =
                controller.getJsonArray(
                        controller.buildGlobalKey(
                                "com_EventBlacklist"));

        if (blacklist != null) {
            HashSet keysx = new HashSet();
            for (int i = 0; i < blacklist.array.length(); i++) {
                keysx.add(blacklist.getString(i));
            }
            EventTracker.getInstance().eventBlacklist = keysx;
        }
    }

    public static String getNestedValue(JsonObjectWrapper obj, String[] segments, int depth) {
        // Needs at least two segments: {a, b, c} from depth 0 descends into a, then b, and returns
        // the string under c, or null as soon as a level is missing.
        if (segments.length < 2 || depth >= segments.length) {
            return null;
        } else if (depth == segments.length - 1) {
            return obj.getString(segments[depth], null);
        } else {
            JsonObjectWrapper child = obj.getObject(segments[depth]);
            return child != null ? getNestedValue(child, segments, depth + 1) : null;
        }
    }

    /**
     * 先查条件占位值，未命中时读取 FRC 值；都没有时返回 null
     */
    public String getValueString(TaggedHolder provider) {
        // Conditional values take priority; the remote key is used only when no conditional key
        // resolves or its value is empty.
        String codecResolvedKey = placeholderStore.resolveConditionKey(provider);
        String value = null;

        if (!TextUtils.isEmpty(codecResolvedKey)) {
            value =
                    (String)
                            placeholderStore.getConditionalValue(
                                    codecResolvedKey, new ExtractorTypeId(8));
        }

        if (TextUtils.isEmpty(value)) {
            String configKey;
            ConditionResolver resolver = placeholderResolver;
            boolean testMode = RemoteConfigTestMode.isTestEnabled(AppContextHolder.application);
            // Test mode is read from preferences on every call and changes which remote key is
            // resolved.
            configKey = ConditionResolver.resolveValue(provider, resolver.source, false, testMode);
            if (!TextUtils.isEmpty(configKey)) {
                // Returns null when the manager is not ready, even though this object's ready flag
                // is true.
                if (!RemoteConfigManager.isReady()) {
                    net.pubnative.lite.sdk.a_2.q("Frc is not ready. Key:", configKey,
                            RemoteConfigManager.logger);
                    return null;
                }
                String resolvedKey = RemoteConfigManager.resolveKey(configKey);
                if (RemoteConfigManager.containsKey(resolvedKey)) {
                    // Only the remote value is trimmed; a conditional value is returned as stored.
                    return RemoteConfigManager.firebaseRemoteConfig.getString(resolvedKey).trim();
                }
            }

            return null;
        } else {
            return value;
        }
    }

    /**
     * 回传字串，未就绪或无值时返回预设值
     */
    public String getStringByKey(String defaultValue, TaggedHolder key) {
        if (!ready) {
            LOG.debug(
                    "getString. RemoteConfigController is not ready, return default. Key: "
                            + key
                            + ", defaultValue:"
                            + defaultValue);
            return defaultValue;
        } else {
            String value = this.getValueString(key);
            // A non-empty value goes through localDefaults.getStringWithPlaceholders with the same
            // default rather than being returned directly.
            return TextUtils.isEmpty(value) ? defaultValue :
                    localDefaults.getStringWithPlaceholders(
                            value, defaultValue);
        }
    }

    public String[] getStringArrayByKey(TaggedHolder provider, String[] fallback) {
        if (!ready) {
            LOG.debug(
                    "getStringArray. RemoteConfigController is not ready, return default. Key: "
                            + provider);
            return fallback;
        } else {
            JsonArrayWrapper arr = getJsonArray(provider);
            // Uses getJsonArray, so the array is cached and may come from a URL-encoded value.
            return arr == null ? fallback : localDefaults.getStringArray(arr.array, fallback);
        }
    }

    /** 回传 Double，未就绪、无值或解析失败时返回 defaultValue，FRC 中找不到时返回 0 */
    public double getDouble(TaggedHolder key, double defaultValue) {
        Double fallback = null;
        if (!ready) {
            LOG.debug(
									"getLong. RemoteConfigController is not ready, return default. Key: "
                        + key
                        + ", defaultValue:"
                        + defaultValue);
            return defaultValue;
        } else {
            String value = this.getValueString(key);
            // An empty value re-resolves the key and reads the number directly. Outcomes differ:
            // an unresolvable key gives defaultValue, while an unready manager, an absent key or
            // no numeric value gives 0.0; e.g. defaultValue 5.0 on an absent key returns 0.0.
            if (TextUtils.isEmpty(value))  {
                String finalKey;
                        ConditionResolver resolver = this.placeholderResolver;
                        boolean testMode = RemoteConfigTestMode.isTestEnabled(AppContextHolder.application);
                        finalKey = ConditionResolver.resolveValue(key,
                                resolver.source, false, testMode);

                if (TextUtils.isEmpty(finalKey)) {
                    return defaultValue;
                }

                // getClass() only forces a NullPointerException when frcConfig is unset; the same
                // check appears in hasFlag, getVersionId, refreshFromServer and loadPlaceholders.
                frcConfig.getClass();
                if (!RemoteConfigManager.isReady()) {
                    net.pubnative.lite.sdk.a_2.q("Frc is not ready. Key:", finalKey,
                            RemoteConfigManager.logger);
                    return 0.0D;
                }

                String resolvedKey = RemoteConfigManager.resolveKey(finalKey);
                if (!RemoteConfigManager.containsKey(resolvedKey)) {
                    return 0.0D;
                }

                ConfigValueReader handler = RemoteConfigManager.firebaseRemoteConfig.valueReader;
                // The active config is tried first, and a number found there notifies listeners
                // for that key; the defaults config is read only when the active one has no
                // number.
                ConfigSnapshot configPair = handler.activeConfig;
                ConfigContainer remoteConfig = configPair.getCached();
                Double active = null;
                if (remoteConfig != null) {
                    try {
                        // getDouble throws JSONException for a missing or non-numeric entry, which
                        // is treated as absent.
                        active = remoteConfig.configs.getDouble(resolvedKey);
                    } catch (JSONException exception) {
                        active = null;
                    }
                }

                double res;
                if (active != null) {
                    handler.notifyListeners(resolvedKey,
                            configPair.getCached());
                    res = active.doubleValue();
                    return res;
                }

                ConfigSnapshot defaultsCache = handler.defaultConfig;
                ConfigContainer configContainer = defaultsCache.getCached();
                if (configContainer != null) {
                    try {
                        fallback = configContainer.configs.getDouble(resolvedKey);
                    } catch (JSONException exception) {
                    }
                }

                if (fallback != null) {
                    res = fallback.doubleValue();
                    return res;
                }

                ConfigValueReader.logMissingValue(resolvedKey, "Double");
                    return 0.0D;
            } else {
                LocalDefaults parser = this.localDefaults;
                // Blank text gives defaultValue; otherwise the trimmed text goes through
                // resolveOptions and is parsed, and a parse failure or null result is logged and
                // gives defaultValue.
                if (!parser.isBlank(value)) {
                    String jsonValue = parser.resolveOptions(value.trim());

                    try {
                        return Double.parseDouble(jsonValue);
                    } catch (NumberFormatException | NullPointerException noFormatException) {
                        LocalDefaults.log.error(null, noFormatException);
                        return defaultValue;
                    }
                }
                return defaultValue;
            }
        }
    }

    public boolean hasFlag(String key) {
        if (!ready) {
            LOG.debug(
                    "getPrimitiveBoolean. RemoteConfigController is not ready, return false. Key: "
                            + key);
            return false;
        }
        this.frcConfig.getClass();
        // The key is passed as given, with no conditional or placeholder resolution, and false as
        // default.
        return RemoteConfigManager.getBoolean(key,
                        false);
    }

    /** 回传 boolean，未就绪或无值时返回 defaultValue */
    public boolean getBooleanByKey(TaggedHolder provider, boolean defaultValue) {
        if (!ready) {
            LOG.debug(
                    "getBoolean. RemoteConfigController is not ready, return default. Key: "
                            + provider
                            + ", defaultValue: "
                            + defaultValue);
            return defaultValue;
        } else {
            String value = this.getValueString(provider);
            boolean res;
            if (TextUtils.isEmpty(value)) {
                res = defaultValue;
                return res;
            } else {
                res = localDefaults.getBoolean(value, defaultValue);
                return res;
            }
        }
    }

    public JsonObjectWrapper getValueByKey(TaggedHolder provider) {
        if (!ready) {
            LOG.debug(
									"getRawJSONObject. RemoteConfigController is not ready, return default");
            return null;
        } else {
            String rawJson = this.getValueString(provider);
            // The raw value is fetched before the cache is checked, so an empty value returns null
            // even when a parsed object is cached.
            if (TextUtils.isEmpty(rawJson)) {
                return null;
            } else {
                String keyKey = provider.toString();
                        // Providers with the same toString() share one cache entry.
                        if (this.objectCache.containsKey(keyKey)) {
                            return
                                    (JsonObjectWrapper) this.objectCache.get(keyKey);
                        } else {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(rawJson);
                            } catch (JSONException jsonex) {
                                try {
                                    // Retries on URL-decoded text: %7B%22a%22%3A1%7D fails,
                                    // decodes to {"a":1}, and parses. If both fail, the first
                                    // error is logged and nothing is cached, so the next call
                                    // tries again.
                                    jsonObject =
                                            new JSONObject(URLDecoder.decode(rawJson, "UTF-8"));
                                } catch (UnsupportedEncodingException
                                        | JSONException exx) {
                                    LOG.error(null, jsonex);
                                    return null;
                                }
                            }

                            JsonObjectWrapper wrapper =
                                            new JsonObjectWrapper(
                                                    jsonObject, this.keyProvider);
                            this.objectCache.put(keyKey, wrapper);
                            return wrapper;
                                    }
                        }
                }
            }

    /** The JSON object value of the config name in the group, or null. */
    public JsonObjectWrapper getConfig(String group, String name) {
        return getValueByKey(new TaggedHolder(group, new String[]{name}));
    }

    public JsonArrayWrapper getJsonArray(TaggedHolder provider) {
        if (!ready) {
            LOG.debug(
					"getJsonArray. RemoteConfigController is not ready, return default");
            return null;
        } else {
            String rawJson = this.getValueString(provider);
            if (TextUtils.isEmpty(rawJson)) {
                return null;
            } else {
							String cacheKey = provider.toString();
							JSONArray array;
							// Same order as getValueByKey: raw value, then cache, then a direct
							// parse with a URL-decoded retry.
							if (arrayCache.containsKey(cacheKey)) {
								return (JsonArrayWrapper) arrayCache.get(cacheKey);
							} else {
								try {
								array = new JSONArray(rawJson);
								} catch (JSONException jsonex) {
								try {
								array = new JSONArray(URLDecoder.decode(rawJson, "UTF-8"));
								} catch (UnsupportedEncodingException |
								JSONException exx) {
									LOG.error(null, jsonex);
									return null;
								}
							}

							JsonArrayWrapper adapter =
								new JsonArrayWrapper(array,
										this.keyProvider);
							this.arrayCache.put(cacheKey, adapter);
							return adapter;
							}
						}
					}
				}

    /** The raw string under key in the "app" section; null when not ready or unset. */
    public String getRawValue(android.content.Context context, String key) {
        if (!ready) {
            return null;
        }
        // Returns the raw text, without the placeholder substitution getString applies.
        return getValueString(new TaggedHolder("app", new String[]{key}));
    }

    /** A JSON array read from rawJson; null when rawJson is empty or not an array. */
    public JsonArrayWrapper parseArray(String rawJson) {
        // Unlike getJsonArray, this checks no ready flag, does no caching and makes no URL-decoded
        // retry.
        if (TextUtils.isEmpty(rawJson)) {
            return null;
        }
        try {
            return new JsonArrayWrapper(new JSONArray(rawJson), this.keyProvider);
        } catch (JSONException e) {
            LOG.error(null, e);
            return null;
        }
    }

    /** The string under key in the "app" section, or defaultValue. */
    public String getString(android.content.Context context, String key, String defaultValue) {
        return getStringByKey(defaultValue, new TaggedHolder("app", new String[]{key}));
    }

    /** 回传 FRC 配置版本 ID */
    public String getVersionId() {
        if (!ready) {
            LOG.debug(
									"getVersionId. RemoteConfigController is not ready, return default");
            return null;
        } else {
            this.frcConfig.getClass();
            // Once ready, never null, since the long is always converted to text.
            return String.valueOf(
                            RemoteConfigManager.getLong(""));
        }
    }

    /**
     * 重新拉取 FRC 遠端配置，未就緒時跳過
     */
    public void refreshFromServer(boolean forceFetch) {
        if (!ready) {
            AppLogger controller = LOG;
            controller.error("Not ready. Skip refreshFromServer", null);
        } else {
            this.frcConfig.getClass();
            // forceFetch calls RemoteConfigManager.refresh(); otherwise a fetch-and-activate
            // starts only when the manager is ready with an instance, else nothing happens.
            if (forceFetch)  {
                RemoteConfigManager.refresh();
            } else {
                if (RemoteConfigManager.isReady() && RemoteConfigManager.firebaseRemoteConfig != null) {
                    RemoteConfigManager.fetchAndActivate(false);
                    return;
                }
            }
        }
    }

		    /**
     * 添加狀態監聽器，已存在時不重複添加
     */
    public void addListener(LifecycleListener listener) {
        synchronized (listeners) {
            // Duplicates are detected with equals, so adding an equal listener twice keeps one
            // entry.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

     /** 移除已註冊的狀態監聽器 */
    public void removeListener(LifecycleListener listener) {
        synchronized (listeners) {
            // Removes the first equal entry; an unregistered listener changes nothing.
            listeners.remove(listener);
        }
    }

		    /** 从 FRC remote config 拉取全局占位符配置，同时更新条件解析的默认 map 和 key 提供者的占位符 map */
    public void loadPlaceholders() {
        frcConfig.getClass();
        HashMap cond = FrcConfig.readRemoteConfigMap("com_ConditionPlaceholders");
        // The same map object goes to placeholderStore and to keyProvider.slotA, so both resolve
        // against one shared map; slotA must be a ConfigLoader or the cast throws.
        this.placeholderStore.helper = cond;

        localDefaults.placeholders =
                FrcConfig.readRemoteConfigMap(
                        "com_Placeholders");


        ((ConfigLoader)this.keyProvider.slotA).helper = cond;
    }

}
