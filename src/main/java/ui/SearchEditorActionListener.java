/*
 * Reacts to keyboard editor actions: only the search action triggers the activity's full search,
 * and other actions pass through.
 */
package ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telterel.activities.DRSearchActivity;

/**
 * The keyboard's search key runs the full search.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DRSearchActivity activity;

    public SearchEditorActionListener(DRSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
            // Returning true marks the action consumed.
            return true;
        }
        // False lets other actions fall to the default editor handling.
        return false;
    }
}
