/*
 * Click handler shared by the buttons of the feedback screen, with action choosing what happens.
 * Action 0 opens the image picker, and 1 copies the form into a request and sends it through the
 * screen's presenter. Action 2 opens the system account chooser, and any other value closes the
 * screen. The send path reads the topic id that onOptionSelected stored in activity.pendingText.
 */
package feedback;

import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.View;

import androidx.media3.exoplayer.source.t_2;

import app.permission.callback.PermissionCallback;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;

import java.util.ArrayList;

import you.drama.shorts.R;

public final class FeedbackActionClickListener implements View.OnClickListener {
    // Selects which of the feedback screen's buttons this listener handles.
    public final int action;
    public final FeedbackActivity activity;
    public FeedbackActionClickListener(FeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        FeedbackActivity activity = this.activity;

        switch (this.action) {
            case 0:
                {
                    activity.pickImages();
                    activity.hideKeyboard();
                }
                break;
            case 1:
                {
                    // The presenter is cast both to PermissionCallback and then to
                    // FeedbackPresenter, so it must implement both or the click throws
                    // ClassCastException.
                    PermissionCallback presenterView = (PermissionCallback) activity.presenter.getPresenter();
                    // The one-element array holds the topic id stored when a topic was picked, and
                    // is null if none was.
                    String[] recipients = {activity.pendingText};
                    // Both text fields are trimmed, so leading and trailing whitespace is never
                    // sent.
                    String content = activity.contentEditText.getText().toString().trim();
                    String email = activity.contactEditText.getText().toString().trim();
                    boolean requestLog = activity.uploadLogsCheckBox.isChecked();
                    // The cast drops the fraction, so a rating of 3.5 is sent as 3.
                    int satisfaction = (int) activity.ratingBar.getRating();
                    ArrayList images = activity.selectedImages;
                    FeedbackParam param = activity.feedbackParam;
                    // Without a FeedbackParam these three values are sent as null.
                    String contactEmail = param == null ? null : param.feedbackFrom;
                    String userId = param == null ? null : param.inputMailAddress;
                    Bundle customData = param == null ? null : param.payload;
                    t_2 request = new t_2(recipients);
                    request.d = content;
                    request.e = images;
                    request.f = email;
                    request.a = requestLog;
                    request.g = contactEmail;
                    request.b_4 = satisfaction;
                    request.h = userId;
                    request.i = customData;
                    ((FeedbackPresenter) presenterView).sendFeedback(request);

                    activity.hideKeyboard();
                }
                break;
            case 2:
                {
                    // The chooser opens only when Play services report SUCCESS. Otherwise nothing
                    // is launched, but the submit state and keyboard are still updated.
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext()) == ConnectionResult.SUCCESS) {
                        // The string array limits the chooser to those account types, and the
                        // string resource replaces the chooser's description text.
                        activity.resultLauncher.launch(AccountManager.newChooseAccountIntent(null, null, new String[]{
                        "com.google",
                        "com.google.android.legacyimap",
                        }, activity.getString(R.string.text_permission_explain_request_account), null, null, null));
                    }

                    activity.updateSubmitEnabled();
                    activity.hideKeyboard();
                }
                break;
            default:
                {
                    activity.finish();
                }
                break;
        }
    }
}
