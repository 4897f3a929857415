/*
 * Whenever its view is clicked, starts the privacy policy screen from the held activity, which is
 * not finished.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvovia.activities.PrivacyPolicyActivity;

/** A link on a screen. 1: the privacy policy. */
public final class LinkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public LinkClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
