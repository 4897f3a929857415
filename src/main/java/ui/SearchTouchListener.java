package ui;

import android.view.MotionEvent;
import android.view.View;

import com.telterel.activities.DRSearchActivity;

/**
 * Touches on a search list, told apart by kind; kind 0 hides the keyboard while scrolling the
 * popular dramas.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    public final DRSearchActivity activity;
    public final int kind;

    public SearchTouchListener(DRSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind == 0) {
            activity.hideKeyboard();
        }
        return false;
    }
}
