/*
 * Click handler for HomeTabFragment's views, where type selects the action: 0 opens the search
 * screen, and any other value opens the purchase screen with scene "HomeTab".
 */
package app.feed.host;

import android.content.Intent;
import android.view.View;

import com.telterel.activities.DRSearchActivity;
import com.cytevel.ui.activities.PurchaseLicenseActivity;

public final class HomeTabClickListener implements View.OnClickListener {
    public final HomeTabFragment fragment;
    public final int type;

    public HomeTabClickListener(HomeTabFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                final Intent intent = new Intent(fragment.requireContext(), DRSearchActivity.class);
                intent.putExtra("hot_search_layout_type", 1);
                // The hint is read from the fragment's searchView at click time, so it is whatever
                // text shows then; searchView must already be set for a type-0 click.
                intent.putExtra("search_hint", fragment.searchView.getText().toString());
                fragment.startActivity(intent);
                break;
            }
            default: {
                final Intent intent = new Intent(fragment.requireContext(), PurchaseLicenseActivity.class);
                intent.putExtra("purchase_scene", "HomeTab");
                fragment.startActivity(intent);
                break;
            }
        }
    }
}
