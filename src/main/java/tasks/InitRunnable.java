package tasks;

import android.view.View;

import com.telterel.activities.DRSearchActivity;

/**
 * First layout of a screen, told apart by kind; kind 4 shows the search screen's popular dramas
 * and hides its result lists.
 */
public final class InitRunnable implements Runnable {
    public final DRSearchActivity activity;
    public final int kind;

    public InitRunnable(DRSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            activity.suggestionList.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
            activity.historyList.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.GONE);
        }
    }
}
