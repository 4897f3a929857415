package feedback;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.geometry.ResultHandler;

import callback.ResultListener;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * Handles an ActivityResult for the given FeedbackActivity and copies back a chosen account name.
 */
public final class FeedbackAccountResultListener implements ActivityResultCallback, ResultHandler, ResultListener {
    public FeedbackAccountResultListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    public final FeedbackActivity activity;
    @Override
    public void onActivityResult(Object result) {
        FeedbackActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) result;

        // A chosen account is delivered in the "authAccount" extra.
        if(activityResult.getResultCode() == -1) {
            // -1 is Activity.RESULT_OK. On cancel, or with no data Intent, the text is left as it
            // was.
            Intent intent = activityResult.getData();
            if (intent != null) {
                activity.x.setText(intent.getStringExtra("authAccount"));
            }
        }
    }
}
