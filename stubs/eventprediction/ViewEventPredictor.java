// Stand-in for a Facebook SDK internal (renamed; the served facebook-core has other names): the click event predictor.
package eventprediction;

/** Predicts the app event of a clicked view in an activity. */
public class ViewEventPredictor {
    public final String activityName;

    public ViewEventPredictor(String activityName) {
        this.activityName = activityName;
    }
}
