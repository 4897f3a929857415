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

/**
 * One class serves several buttons. The action code fixed at construction picks the branch in
 * onClick.
 */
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
                    activity.C();
                    activity.F();
                }
                break;
            case 1:
                {
                    PermissionCallback presenterView = (PermissionCallback) activity.s.H();
                    String[] recipients = {activity.G};
                    String content = activity.w.getText().toString().trim();
                    String email = activity.x.getText().toString().trim();
                    boolean requestLog = activity.y.isChecked();
                    // The cast truncates the star rating, so 4.5 stars is sent as 4.
                    int satisfaction = (int) activity.D.getRating();
                    ArrayList images = activity.t;
                    FeedbackParam param = activity.E;
                    // With a null FeedbackParam, the contact email, user id and custom data are
                    // all sent as null.
                    String contactEmail = param == null ? null : param.c;
                    String userId = param == null ? null : param.h;
                    Bundle customData = param == null ? null : param.j;
                    t_2 request = new t_2(recipients);
                    request.d = content;
                    request.e = images;
                    request.f = email;
                    request.a = requestLog;
                    request.g = contactEmail;
                    request.b_4 = satisfaction;
                    request.h = userId;
                    request.i = customData;
                    ((FeedbackPresenter) presenterView).f(request);

                    activity.F();
                }
                break;
            case 2:
                {
                    // The account chooser is launched only when Google Play services report
                    // SUCCESS. Otherwise the branch goes straight to the calls below.
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext()) == ConnectionResult.SUCCESS) {
                        activity.F.a(AccountManager.newChooseAccountIntent(null, null, new String[]{
                        "com.google",
                        "com.google.android.legacyimap",
                        }, activity.getString(R.string.text_permission_explain_request_account), null, null, null), null);
                    }

                    activity.H();
                    activity.F();
                }
                break;
            // Any action code other than 0, 1 or 2 closes the screen.
            default:
                {
                    activity.finish();
                }
                break;
        }
    }
}
