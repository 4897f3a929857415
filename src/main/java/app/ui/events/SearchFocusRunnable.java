/*
 * Performs deferred focus work on the search input. Kind 0 only requests focus and skips it once
 * the activity is finishing; any other kind requests focus and asks the input method to show the
 * soft keyboard for the field.
 */
package app.ui.events;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.telterel.core.ui.activity.DramaSearchActivity;
import app.core3.AppLogger;

public final class SearchFocusRunnable implements Runnable {

    public final int kind;

    public final DramaSearchActivity activity;

    public SearchFocusRunnable(DramaSearchActivity dramaSearchActivity, int kind) {
        this.kind = kind;
        this.activity = dramaSearchActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        DramaSearchActivity dramaSearchActivity = this.activity;
        switch (i) {
            case 0:
                AppLogger logger = DramaSearchActivity.logger;
                // A delayed post can fire after finish(), and this check skips focusing in that
                // case.
                if (!dramaSearchActivity.isFinishing()) {
                    dramaSearchActivity.searchInput.requestFocus();
                    return;
                }
                return;
            default:
                dramaSearchActivity.searchInput.requestFocus();
                // getSystemService can return null; focus is still set then, but no keyboard is
                // shown.
                InputMethodManager inputMethodManager = (InputMethodManager) dramaSearchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT, a request the system may decline
                    // when the user has not explicitly asked for input.
                    inputMethodManager.showSoftInput(dramaSearchActivity.searchInput, 1);
                    return;
                }
                return;
        }
    }
}
