// Stand-in for a Facebook SDK internal (renamed; the served facebook-core has other names): the prediction history.
package eventprediction;

import java.util.HashMap;

/** Predictions made so far, by path id. */
public final class PredictionHistory {
    public static final HashMap<String, String> history = new HashMap<>();

    private PredictionHistory() {
    }

    public static synchronized void add(String pathId, String prediction) {
        history.put(pathId, prediction);
    }
}
