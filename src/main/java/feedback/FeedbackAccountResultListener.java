package feedback;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.feedback.ui.view.BaseOptionsList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Handles an ActivityResult for the given FeedbackActivity and copies back a chosen account name;
 * also hears the topic list and the rating bar of the same screen.
 */
public final class FeedbackAccountResultListener implements ActivityResultCallback, BaseOptionsList.OnOptionSelectedListener, MaterialRatingBar.OnRatingChangeListener {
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
                activity.contactEditText.setText(intent.getStringExtra("authAccount"));
            }
        }
    }

    /** The chosen topic is the one the ticket is sent under; the submit rules see it at once. */
    @Override
    public void onOptionSelected(FeedbackTopicInfo option, int index) {
        activity.pendingText = option.topicId;
        activity.updateSubmitEnabled();
    }

    /** The rating is read from the bar when the form is sent. */
    @Override
    public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
    }
}
