/*
 * Handles the For You screen's swipe-guide, search and favorites clicks for a
 * ViewPagerForYouFragment, with the action chosen by the type given at construction.
 */
package app.drama.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;

import com.telterel.activities.DRFavoritesActivity;
import com.telterel.activities.DRSearchActivity;
import app.deeplink.StartupDeepLinkManager;

/**
 * Type: 0 = swipe guide,
 * 1 = open drama search activity,
 * 2 = open drama favorites activity.
 */
public final class ForYouClickListener implements View.OnClickListener {

    public final ViewPagerForYouFragment fragment;
    public final int type;

    public ForYouClickListener(ViewPagerForYouFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(@NonNull View view) {
        int action = this.type;
        ViewPagerForYouFragment fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.lottieContainer.setVisibility(View.GONE);
                // Dismissing the guide stores has_shown_swipe_guide in the
                // "th_drama_shorts_config" preferences, the same flag that SwipeGuideTouchListener
                // checks. The guide is therefore recorded as seen whether it is tapped or swiped.
                SharedPreferences config = fragment.requireContext().getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = config == null ? null : config.edit();
                if (editor != null) {
                    editor.putBoolean("has_shown_swipe_guide", true);
                    editor.apply();
                }
                break;
            case 1:
                // abandonRoute is called with this screen's route name before the search activity
                // starts with hot_search_layout_type 1.
                StartupDeepLinkManager.getInstance(fragment.requireContext()).abandonRoute("for_you_search");
                Intent drama_search = new Intent(fragment.requireContext(), DRSearchActivity.class);
                drama_search.putExtra("hot_search_layout_type", 1);
                fragment.startActivity(drama_search);
                break;
            // Any type other than 0 or 1 opens favorites, not only type 2.
            default:
                StartupDeepLinkManager.getInstance(fragment.requireContext()).abandonRoute("for_you_favorites");
                Intent drama_favorites = new Intent(fragment.requireContext(), DRFavoritesActivity.class);
                fragment.startActivity(drama_favorites);
        }
    }
}
