// Stand-in for a Facebook SDK internal (renamed; the served facebook-core has other names): the feature extractor.
package eventprediction;

import org.json.JSONObject;

/** Builds model features of a view; without rules loaded there are no dense features. */
public final class FeatureExtractor {
    /** The feature rules; null until loaded. */
    public static JSONObject rules;

    private FeatureExtractor() {
    }

    public static float[] extractDenseFeatures(String appName, JSONObject viewTree) {
        if (rules == null || viewTree == null) {
            return null;
        }
        return new float[30];
    }

    public static String buildTextFeature(String buttonText, String activityName, String appName) {
        return (appName + " | " + activityName + ", " + buttonText).toLowerCase();
    }

    public static void processPrediction(String prediction, String buttonText, float[] denseFeatures) {
    }
}
