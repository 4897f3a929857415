/*
 * On a click with kind 3, starts the search screen from the favourites screen; any other kind
 * ignores the click.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.telterel.activities.DRFavoritesActivity;
import com.telterel.activities.DRSearchActivity;

/**
 * The favourites search button; kind 3 opens the search screen.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final DRFavoritesActivity activity;
    public final int kind;

    public SearchClickListener(DRFavoritesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The favourites screen is not finished here, so it stays below the search screen.
        if (kind == 3) {
            activity.startActivity(new Intent(activity, DRSearchActivity.class));
        }
    }
}
