// Stand-in for a Facebook SDK internal (renamed; the served facebook-core has other names): the model manager.
package ml;

/** Runs on-device models; none is downloaded here, so there is no prediction. */
public final class ModelManager {
    private ModelManager() {
    }

    /** Null when the task's model is not available. */
    public static String[] predict(ModelTask task, float[][] denseFeatures, String[] textFeatures) {
        return null;
    }
}
