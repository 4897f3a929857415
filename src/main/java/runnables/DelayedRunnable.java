package runnables;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.telterel.activities.DRSearchActivity;

/**
 * A screen's delayed step, told apart by kind; kind 5 puts the focus in the search box and shows
 * the keyboard.
 */
public final class DelayedRunnable implements Runnable {
    public final DRSearchActivity activity;
    public final int kind;

    public DelayedRunnable(DRSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5 && activity.searchInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
