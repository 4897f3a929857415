package app.ads.gam;

import app.holder2.TaggedHolder;
import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;

/**
 * Reads the bench ad policies from the remote config ads/BenchAdConfig: under "policies", one object per
 * policy key with "enabled" and the policy's own settings. A policy that is not configured is off.
 */
public final class AdPolicyManager {

    private static volatile AdPolicyManager instance;

    public static AdPolicyManager getInstance() {
        if (instance == null) {
            synchronized (AdPolicyManager.class) {
                if (instance == null) {
                    instance = new AdPolicyManager();
                }
            }
        }
        return instance;
    }

    private JsonObjectWrapper policyConfig(AdPolicy policy) {
        JsonObjectWrapper config = RemoteConfig.getInstance().getValueByKey(new TaggedHolder("ads", new String[]{"BenchAdConfig"}));
        JsonObjectWrapper policies = config == null ? null : config.getObject("policies");
        return policies == null ? null : policies.getObject(policy.key);
    }

    public boolean isPolicyEnabled(AdPolicy policy) {
        JsonObjectWrapper config = policyConfig(policy);
        return config != null && config.getBoolean("enabled", false);
    }

    /** The policy's setting under key, of the default value's type; the default when it is not set. */
    public Object getPolicyConfig(AdPolicy policy, String key, Object defaultValue) {
        JsonObjectWrapper config = policyConfig(policy);
        if (config == null || !config.json.has(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return config.json.optBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return config.json.optInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return config.json.optLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Double) {
            return config.json.optDouble(key, (Double) defaultValue);
        }
        return config.json.opt(key);
    }
}
