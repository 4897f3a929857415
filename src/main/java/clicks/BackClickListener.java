package clicks;

import android.view.View;

import com.telterel.activities.DRSearchActivity;

/**
 * Buttons of the search bar, told apart by kind; kind 4 empties the search box.
 */
public final class BackClickListener implements View.OnClickListener {
    public final DRSearchActivity activity;
    public final int kind;

    public BackClickListener(DRSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            activity.searchInput.setText("");
        }
    }
}
