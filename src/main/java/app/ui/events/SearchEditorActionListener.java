/*
 * Starts a search when the keyboard's search action is triggered in the query field and consumes
 * that event; any other editor action is left to default handling.
 */
package app.ui.events;

import android.view.KeyEvent;
import android.widget.TextView;

import com.telterel.core.ui.activity.DramaSearchActivity;
import app.core3.AppLogger;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final DramaSearchActivity activity;

    public SearchEditorActionListener(DramaSearchActivity dramaSearchActivity) {
        this.activity = dramaSearchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AppLogger logger = DramaSearchActivity.logger;
        DramaSearchActivity dramaSearchActivity = this.activity;
        // 3 is the IME "search" action
        if (i == 3) {
            dramaSearchActivity.performSearch();
            return true;
        }
        // Returning false for other actions lets the input method's default behavior run.
        return false;
    }
}
