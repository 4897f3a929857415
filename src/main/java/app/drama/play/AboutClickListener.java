/*
 * Click listener for the about screen; its mode picks the action. Mode 0 closes the activity, and
 * any other mode opens the privacy policy screen.
 */
package app.drama.play;

import android.content.Intent;
import android.view.View;

import com.cytevel.ui.activities.AboutActivity;
import com.cytevel.ui.activities.PrivacyPolicyActivity;

public final class AboutClickListener implements View.OnClickListener{
    public final AboutActivity activity;
    public final int mode;

    public AboutClickListener(AboutActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(mode == 0){
            int initFlag = AboutActivity.initFlag;
            activity.finish();
        } else{
            int initFlag = AboutActivity.initFlag;
            // The privacy policy screen is started from the about activity itself, so the about
            // screen stays in the back stack beneath it.
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        }
    }
}
