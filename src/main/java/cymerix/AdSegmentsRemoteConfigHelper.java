/*
 * Reads the ads/EcpmSegments remote config into a SegmentConfig. The mode decides whether
 * evaluation waits for an impression count or a duration, mediation must be non-empty, and the
 * segments array becomes a sorted list of Segment entries. A missing or malformed mode, mediation
 * or segments field returns an empty SegmentConfig, whose isValid is false, so ImpressionListener
 * then ignores revenue.
 */
package cymerix;

import android.text.TextUtils;

import app.codec.SortComparator;

import app.core3.AppLogger;

import app.remoteconfig.JsonArrayWrapper;
import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public abstract class AdSegmentsRemoteConfigHelper {
    public static final AppLogger logger = new AppLogger("AdSegmentsRemoteConfigHelper");

    public static SegmentConfig loadConfig() {
        JsonObjectWrapper adsConfig = RemoteConfig.getInstance().getValue("ads", "EcpmSegments");
        if (adsConfig == null) {
            logger.debug("No ads_EcpmSegments configured");
            return new SegmentConfig(0);
        }

        String mode = adsConfig.getString("mode", null);
        // The stored mode is the lower-case name, whatever case the config uses
        String configMode;
        // Only the value for the chosen mode is read; the other stays 0.
        int count_value = 0;
        long duration_value = 0;
        if ("count".equalsIgnoreCase(mode)) {
            configMode = "count";
            // count_value defaults to 1, so without it every counted interstitial impression
            // triggers evaluation.
            count_value = adsConfig.reader.getInt(adsConfig.json, "count_value", 1);
        } else if ("duration".equalsIgnoreCase(mode)) {
            configMode = "duration";
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day.
            duration_value = adsConfig.getTime(24 * 60 * 60 * 1000L, "duration_value");
        } else {
            logger.error("Error config format, unexpected mode: " + mode, null);
            return new SegmentConfig(0);
        }

        String mediation = adsConfig.getString("mediation", null);
        if (TextUtils.isEmpty(mediation)) {
            logger.error("Error config format, unexpected mediation: " + mediation, null);
            return new SegmentConfig(0);
        }

        JsonArrayWrapper segmentsArray = adsConfig.getArray("segments");
        // An empty segments array is rejected too, since evaluation would have nothing to pick
        // from.
        if (segmentsArray == null || segmentsArray.array.length() <= 0) {
            logger.error("Error config format, unexpected segments: " + segmentsArray, null);
            return new SegmentConfig(0);
        }

        JSONArray jsonArray = segmentsArray.array;
        SegmentConfig config = new SegmentConfig(configMode, count_value, mediation, duration_value);

        ArrayList<Segment> segments = new ArrayList<>();
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            JsonObjectWrapper wrapper = segmentsArray.getObject(i);
            // Missing string fields come back as null and app_open_admob_always_fallback as false;
            // entries are not otherwise checked.
            String name = wrapper.getString("name", null);
            double ecpmThreshold = wrapper.reader.getDouble(wrapper.json, "ecpm");
            String interstitial = wrapper.getString("interstitial", null);
            String rewarded = wrapper.getString("rewarded", null);
            String nativeVal = wrapper.getString("native", null);
            String banner = wrapper.getString("banner", null);
            String appOpen = wrapper.getString("app_open", null);
            String appOpenAdmobFallback = wrapper.getString("app_open_admob_fallback", null);
            boolean appOpenAdmobAlwaysFallback = wrapper.getBoolean("app_open_admob_always_fallback", false);
            String rewardedInterstitial = wrapper.getString("rewarded_interstitial", null);

            Segment segment = new Segment(name, ecpmThreshold, interstitial, nativeVal, banner, appOpen, appOpenAdmobFallback, appOpenAdmobAlwaysFallback);
            segments.add(segment);
        }
        // Sorting fixes the order evaluateSegment scans, where the first segment whose threshold
        // the average exceeds is chosen.
        Collections.sort(segments, new SortComparator(23));

        // The sorted segments replace the contents of the list the new config created, keeping the
        // same list object.
        ArrayList<Segment> items = (ArrayList<Segment>) config.items;
        items.clear();
        items.addAll(segments);
        return config;
    }
}
