/*
 * Handles three clicks on the search screen, chosen by kind: 0 closes it without an exit
 * animation, 1 clears the query and refocuses the input with the keyboard after 300 ms, and any
 * other value runs the search.
 */
package app.ui.events;

import android.view.View;

import com.telterel.core.ui.activity.DramaSearchActivity;
import app.core3.AppLogger;

public final class SearchClickListener implements View.OnClickListener {

    public final int kind;

    public final DramaSearchActivity activity;

    public SearchClickListener(DramaSearchActivity dramaSearchActivity, int kind) {
        this.kind = kind;
        this.activity = dramaSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        DramaSearchActivity dramaSearchActivity = this.activity;
        switch (i) {
            case 0:
                AppLogger logger = DramaSearchActivity.logger;
                dramaSearchActivity.finish();
                // Called right after finish, so the closing transition is replaced; both arguments
                // 0 mean no animation.
                dramaSearchActivity.overridePendingTransition(0, 0);
                return;
            case 1:
                dramaSearchActivity.searchInput.setText("");
                // Posted on the input view, so it runs on the UI thread 300 ms later;
                // SearchFocusRunnable kind 1 also opens the soft keyboard.
                dramaSearchActivity.searchInput.postDelayed(new SearchFocusRunnable(dramaSearchActivity, 1), 300L);
                return;
            default:
                AppLogger searchLogger = DramaSearchActivity.logger;
                dramaSearchActivity.performSearch();
                return;
        }
    }
}
