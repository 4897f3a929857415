/*
 * Handles two kinds of click in the star-rating dialog, chosen by the action code. Code 0 selects
 * the top rating through the dialog's animated fifth star. Any other code submits: index 4 opens
 * the app's store page, indexes 0 to 3 open the feedback screen, and then the code sets has_rated
 * in framework_config, logs a RateStar event and dismisses the dialog. It writes the dialog's
 * selectedStars field directly and relies on the dialog's helpers to reset and refresh the views.
 */
package app.drama.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.util.HashMap;

import app.analytics.EventTracker;
import app.core3.AppLogger;
import app.drama2.PaidDramaStore;
import app.theme.MarketLauncher;
import you.drama.shorts.R;

public final class RateStarsClickListener implements View.OnClickListener {

    public final int action;
    public final RateStarsDialogFragment dialog;

    public RateStarsClickListener(RateStarsDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Must run before selectedStars is overwritten, because clearStarSelection reads
                // the old index to decide which star image to restore.
                dialog.clearStarSelection();
                dialog.selectedStars = 4;
                dialog.starAnimation.setImageAssetsFolder("fiveStarSelect/");
                dialog.starAnimation.setAnimation(R.raw.five_star_select);
                dialog.starAnimation.playAnimation();
                // With selectedStars now 4, this enables the button, labels it with the store text
                // and shows the excellent message.
                dialog.updateButtonState();
                break;
            default:
                // selectedStars is a zero-based index, so 4 is the fifth star. If it is still -1,
                // neither screen opens, but the flag, event and dismissal below still run.
                if (dialog.selectedStars >= 4) {
                    Context context = dialog.getContext();
                    if (context != null) {
                        MarketLauncher.openMarketOrFallback(context, context.getPackageName(),
                                null, null);
                    }
                } else if (dialog.selectedStars >= 0) {
                    FeedbackActivity.start(dialog.requireActivity(), null);
                }
                Context context = dialog.requireContext();
                AppLogger log = PaidDramaStore.LOG;
                SharedPreferences preferences = context.getSharedPreferences("framework_config", 0);
                // A null preferences object is tolerated and simply skips the write.
                SharedPreferences.Editor editor = preferences != null ? preferences.edit() : null;
                if (editor != null) {
                    editor.putBoolean("has_rated", true);
                    editor.apply();
                }
                EventTracker tracker = EventTracker.getInstance();
                HashMap params = new HashMap();
                // The event reports a one-based count: the chosen index 2 is sent as 3 stars.
                params.put("stars", Integer.valueOf(dialog.selectedStars + 1));
                tracker.trackEvent("RateStar", params);
                // Allows the dismissal to go through even if the fragment's state has already been
                // saved.
                dialog.dismissAllowingStateLoss();
                break;
        }
    }
}
