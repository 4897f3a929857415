/*
 * Maps a tab index to its drawable, with a selected and an unselected variant for each tab. Index
 * 0 is For You, 1 is Home, and any other index falls back to Profile.
 */
package app.feed.host;

import android.content.Context;

import you.drama.shorts.R;

public final class TabIcon {

    public final Context context;
    public final int index;

    public TabIcon(Context context, int index) {
        this.index = index;
        this.context = context;
    }

    public final int getSelectedIconRes() {
        switch (index) {
            case 0:
                return R.drawable.ic_vector_for_you_tab_selected;
            case 1:
                return R.drawable.ic_vector_home_tab_selected;
            // Any index other than 0 or 1, including negative values, gets the profile icon;
            // getIconRes below follows the same mapping.
            default:
                return R.drawable.ic_vector_profile_tab_selected;
        }
    }

    public final int getIconRes() {
        switch (index) {
            case 0:
                return R.drawable.ic_vector_for_you_tab;
            case 1:
                return R.drawable.ic_vector_home_tab;
            default:
                return R.drawable.ic_vector_profile_tab;
        }
    }
}
