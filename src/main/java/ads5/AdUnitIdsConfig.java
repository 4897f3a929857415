/*
 * Holds one set of ad unit ids and mediation settings, parsed from a remote-config JSON object by
 * fromRemoteConfig and compared by content. The fields are public and mutable, and
 * loadUnitIdsConfig overwrites them in place. Equality rests on mediationAppId plus the toString
 * text, which renders the other fields.
 */
package ads5;

import app.util.TextHelper;
import app.remoteconfig.JsonObjectWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdUnitIdsConfig {
    public String appOpen;
    public String[] appOpenAdmobFallback;
    public boolean appOpenAdmobAlwaysFallback;
    public HashMap bannerOfScene;
    public String fullScreenNativeAd;
    public String interstitial;
    public String mediation;
    public String mediationAppId;
    public String nativeAd;
    public String rewarded;
    public String rewardedInterstitial;
    public String banner = null;
    public AdUnitIdsConfig() {
    }

    /**
     * Reads fixed keys from the JSON. Four settings look for a snake_case key first and fall back
     * to the camelCase key, so "app_open" wins over "appOpen" when both are present.
     */
    public static AdUnitIdsConfig fromRemoteConfig(JsonObjectWrapper config) {
        AdUnitIdsConfig unitIds = new AdUnitIdsConfig();
        unitIds.mediation = config.getString("mediation");
        unitIds.mediationAppId = config.getString("mediation_app_id");
        unitIds.interstitial = config.getString("interstitial");
        unitIds.nativeAd = config.getString("native");
        unitIds.fullScreenNativeAd = config.getString("full_screen_native");
        unitIds.banner = config.getString("banner");
        // bannerOfScene stays null when the object is absent, and becomes a map, possibly empty,
        // when it is present.
        JsonObjectWrapper objectOfScene = config.getObject("banner_of_scene");
        unitIds.bannerOfScene = null;
        if (objectOfScene != null) {
            HashMap<String, String> bannerOfScene = new HashMap<String, String>();
            Iterator<String> iterator = objectOfScene.json.keys();
            while (iterator.hasNext()) {
                String str = iterator.next();
                try {
                    bannerOfScene.put(str, objectOfScene.getString(str, null));
                } catch (ClassCastException e) {
                    JsonObjectWrapper.log.error(null, e);
                }
            }
            unitIds.bannerOfScene = bannerOfScene;
        }
        unitIds.rewarded = config.getString("rewarded");
        unitIds.rewardedInterstitial = config.getString("rewarded_interstitial", config.getString("rewardedInterstitial"));
        unitIds.appOpen = config.getString("app_open", config.getString("appOpen"));
        unitIds.appOpenAdmobFallback = config.getStringArray("app_open_admob_fallback", config.getStringArray("appOpenAdmobFallback", null));
        unitIds.appOpenAdmobAlwaysFallback = config.getBoolean("app_open_admob_always_fallback", config.getBoolean("appOpenAdmobAlwaysFallback", false));
        return unitIds;
    }

    /**
     * toString leaves out mediationAppId, so the id is compared on its own; two configs are equal
     * only when the ids match and the rendered text is identical.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AdUnitIdsConfig)) {
            return false;
        }
        String otherAppId = ((AdUnitIdsConfig) obj).mediationAppId;
        return (mediationAppId == null ? otherAppId == null : mediationAppId.equals(otherAppId))
                && toString().equals(obj.toString());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AdsUnitIdsConfig{mediation='").append(mediation)
                .append("', interstitial='").append(interstitial).append("', nativeAd='").append(nativeAd)
                .append("', fullScreenNativeAd='").append(fullScreenNativeAd).append("', banner='").append(banner)
                .append("', bannerOfScene=");
        Map sceneBanners = this.bannerOfScene;
        String bannerOfSceneJson = null;
        // The scene map is rendered as JSON text, or as "null" when it is absent or building the
        // JSON throws.
        if (sceneBanners != null) {
            try {
                JSONObject object = new JSONObject();
                for (String scene : (Set<String>) sceneBanners.keySet()) {
                    object.put(scene, sceneBanners.get(scene));
                }
                bannerOfSceneJson = object.toString();
            } catch (JSONException e) {
                TextHelper.LOG.error(null, e);
            }
        }
        return builder.append(bannerOfSceneJson).append(", rewarded='")
                .append(rewarded).append("', rewardedInterstitial='").append(rewardedInterstitial).append("', appOpen='").append(appOpen)
                .append("', appOpenAdmobFallback=").append(Arrays.toString(appOpenAdmobFallback)).append(", appOpenAdmobAlwaysFallback=")
                .append(appOpenAdmobAlwaysFallback).append('}').toString();
    }
}
