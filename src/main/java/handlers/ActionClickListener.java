package handlers;

import android.app.Activity;
import android.view.View;

import com.telterel.activities.DRSearchActivity;

/**
 * Buttons of several screens, told apart by kind: 5 is the favourites back button (leaves edit
 * mode), 6 the search button of the search screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActionClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
                activity.onBackPressed();
                return;
            case 6:
                ((DRSearchActivity) activity).performSearch();
                return;
            default:
                return;
        }
    }
}
