/*
 * Keeps the current ad segment, chosen by average revenue per interstitial impression, and
 * persists its name in the ad_segment_config preferences. ImpressionListener accumulates revenue
 * and impressions into state and calls evaluateSegment once the configured count or duration is
 * reached. evaluateSegment picks a segment, stores or clears its name and reports the change to
 * segmentCallback. context, config, state and segmentCallback must be set before any of these run.
 */
package cymerix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core3.AppLogger;

import privacy.AdsPrivacyConfig;

import java.util.ArrayList;
import java.util.Collections;

public final class AdSegmentsController {
    public static final AppLogger logger = new AppLogger("AdSegmentsController");
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    public static volatile AdSegmentsController instance;

    public static AdSegmentsController getInstance() {
        if (instance == null) {
            synchronized (AdSegmentsController.class) {
                if (instance == null) {
                    instance = new AdSegmentsController();
                }
            }
        }
        return instance;
    }

    public Context context;
    public final ImpressionListener impressionListener = new ImpressionListener(this);

    public Segment currentSegment;
    public SegmentConfig config;
    public SegmentState state;
    public AdsPrivacyConfig segmentCallback;

    /**
     * Finds the saved name in config.items by exact match and makes that segment current, or
     * clears a stored name that no segment in the current config carries. With no stored name it
     * returns null and leaves currentSegment unchanged.
     */
    public Segment getSavedSegment() {
        SharedPreferences prefs = context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
        String segmentName = (prefs != null) ? prefs.getString("segment_name", null) : null;
        if (TextUtils.isEmpty(segmentName)) {
            return null;
        }

        Segment savedSegment = null;
        for (Segment segment : Collections.unmodifiableList((ArrayList<Segment>) config.items)) {
            if (segmentName.equals(segment.name)) {
                savedSegment = segment;
                break;
            }
        }

        if (savedSegment != null) {
            logger.debug("Found segment, name: " + savedSegment.name + ", ecpmThreshold: " + savedSegment.ecpmThreshold);
            currentSegment = savedSegment;
        } else {
            logger.debug("Do not find segment");
            currentSegment = null;
            //保存的分层在当前配置中不存在时，清除该字段
            SharedPreferences segmentPrefs = context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor segmentEditor = (segmentPrefs != null) ? segmentPrefs.edit() : null;
            if (segmentEditor != null) {
                segmentEditor.putString("segment_name", null);
                segmentEditor.apply();
            }
        }

        return savedSegment;
    }

    public static void evaluateSegment(AdSegmentsController controller) {
        double revenueSum = controller.state.revenueSum;
        int impressionCount = controller.state.impressionCount;
        // Floating-point division, so zero impressions gives NaN or infinity, not an exception.
        // For example, revenue 0.03 over 10 impressions gives 0.003.
        double ecpm = revenueSum / impressionCount;

        Segment selectedSegment = null;
        // The first segment in list order whose threshold is strictly below the average wins. For
        // example, 0.003 against thresholds 0.005, 0.002, 0.001 picks 0.002. NaN matches none.
        for (Segment segment : Collections.unmodifiableList((ArrayList<Segment>) controller.config.items)) {
            if (ecpm > segment.ecpmThreshold) {
                selectedSegment = segment;
                break;
            }
        }

        Segment oldSegment = controller.currentSegment;

        // Only a match resets the counters; with no match they keep accumulating, so later
        // qualifying impressions evaluate again.
        if (selectedSegment != null) {
            logger.debug("Found segment, name: " + selectedSegment.name + ", ecpmThreshold: " + selectedSegment.ecpmThreshold);
            controller.currentSegment = selectedSegment;

            SharedPreferences prefs = controller.context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
            if (editor != null) {
                editor.putString("segment_name", selectedSegment.name);
                editor.apply();
            }

            // Reset the accumulated impression state
            controller.state.reset(controller.context);

            controller.segmentCallback.onSegmentChanged(oldSegment, selectedSegment);
        } else {
            logger.debug("Do not find segment");
            controller.currentSegment = null;

            SharedPreferences prefs = controller.context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (prefs != null) ? prefs.edit() : null;
            if (editor != null) {
                editor.putString("segment_name", null);
                editor.apply();
            }

            controller.segmentCallback.onSegmentChanged(oldSegment, null);
        }
    }
}
