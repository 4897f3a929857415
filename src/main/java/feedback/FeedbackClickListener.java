/*
 * Dispatches clicks on the feedback screen by type: 0 closes the activity, 1 validates and
 * submits, and any other type flips the selected state of the check image. Submission checks
 * content length, then topic selection, then the contact field, and stops at the first failure. An
 * empty contact field opens a dialog whose yes button starts the account picker and whose no
 * button submits without a contact.
 */
package feedback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import app.dialog2.DialogBuilder;

import you.drama.shorts.R;

public final class FeedbackClickListener implements View.OnClickListener {
  public final int type;

  public final AdvancedFeedbackActivity activity;

  public FeedbackClickListener(AdvancedFeedbackActivity advancedFeedbackActivity, int type) {
    this.type = type;
    this.activity = advancedFeedbackActivity;
  }

  @Override
  public void onClick(View view) {
    switch (this.type) {
      case 0:
        AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
        advancedFeedbackActivity.finish();
        return;
      case 1:
        AdvancedFeedbackActivity advancedFeedbackActivity2 = this.activity;
        String trim = advancedFeedbackActivity2.contentEditText.getText().toString().trim();
        // The trimmed content needs at least 10 characters; the same 10 is passed into the toast
        // text, so both must change together.
        if (TextUtils.isEmpty(trim) || trim.length() < 10) {
          // A duration flag of 1 is Toast.LENGTH_LONG.
          Toast.makeText(advancedFeedbackActivity2, advancedFeedbackActivity2.getString(R.string.toast_too_less_feedback_content, new Object[]{Integer.valueOf(10)}), 1).show();
          return;
        } else if (advancedFeedbackActivity2.topicAdapter.selectedTopics.isEmpty()) {
          Toast.makeText(advancedFeedbackActivity2, advancedFeedbackActivity2.getString(R.string.toast_no_feedback_type_selected), 1).show();
          return;
        } else if (TextUtils.isEmpty(advancedFeedbackActivity2.contactEditText.getText())) {
          DialogBuilder dialogBuilder = new DialogBuilder(advancedFeedbackActivity2);
          dialogBuilder.setMessage(R.string.request_contact_mail);
          dialogBuilder.setPositiveButton(R.string.yes, new DialogClickListener(advancedFeedbackActivity2, 1));
          dialogBuilder.setNegativeButton(R.string.no, new DialogClickListener(advancedFeedbackActivity2, 0));
          dialogBuilder.create().show();
          return;
        } else {
          advancedFeedbackActivity2.submitFeedback();
          return;
        }
      default:
        ImageView toggleImageView = this.activity.checkImage;
        toggleImageView.setSelected(!toggleImageView.isSelected());
        return;
    }
  }
}
