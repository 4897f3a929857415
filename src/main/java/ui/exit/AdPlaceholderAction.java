/*
 * Banner ad listener that reacts to a failed ad load in one of two ways, chosen by action. 0 puts
 * a native-ad placeholder into an ExitAppDialog's container; any other value hides an
 * AdViewHolder's container.
 */
package ui.exit;

import android.view.View;
import android.view.ViewGroup;

import ads3.BannerAdListener;

import app.drama.adapter.AdViewHolder;

import you.drama.shorts.R;

public final class AdPlaceholderAction implements BannerAdListener {
    public final Object target;
    public final int action;

    public AdPlaceholderAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onAdFailed() {
        switch (action) {
            case 0:
                // target must match the action, or this cast throws ClassCastException.
                ExitAppDialog specific = (ExitAppDialog) target;
                View view = View.inflate(specific.getContext(), R.layout.view_ads_native_1_placeholder, null);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                specific.adContainer.addView(view, new ViewGroup.LayoutParams(-1, -2));
                break;

            default:
                ((AdViewHolder) target).adContainer.setVisibility(View.GONE);
                break;

        }
    }
}
