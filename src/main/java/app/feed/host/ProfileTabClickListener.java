/*
 * Click handler for the profile tab's rows, where type selects what opens: 0 the purchase screen
 * with scene "ProfileTab", 1 history, 2 favorites, 3 language choice, 4 personalization with a
 * boolean extra, 5 feedback, 6 an external link through ACTION_VIEW, 7 the rating screen, and any
 * other value the about screen. ProfileTabFragment creates one instance per row using these
 * values, with 8 for about.
 */
package app.feed.host;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telterel.activities.DRFavoritesActivity;
import com.telterel.activities.DRHistoryActivity;
import com.telterel.core.ui.activity.PersonalizationActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.zenvovia.activities.AboutActivity;
import com.zenvovia.activities.ChooseLanguageActivity;
import com.cytevel.ui.activities.PurchaseLicenseActivity;
import com.zenvovia.activities.RateStarsActivity;

public final class ProfileTabClickListener implements View.OnClickListener {
    public final ProfileTabFragment fragment;
    public final int type;

    public ProfileTabClickListener(ProfileTabFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                final Intent intent = new Intent(fragment.requireContext(), PurchaseLicenseActivity.class);
                intent.putExtra("purchase_scene", "ProfileTab");
                fragment.startActivity(intent);
                break;
            }
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), DRHistoryActivity.class));
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.requireContext(), DRFavoritesActivity.class));
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), ChooseLanguageActivity.class));
                break;
            case 4: {
                final Intent intent = new Intent(fragment.requireContext(), PersonalizationActivity.class);
                intent.putExtra("start_main_activity_bundle", true);
                fragment.startActivity(intent);
                break;
            }
            case 5:
                // Feedback is opened through FeedbackActivity's static start with the host
                // activity and a null second argument, not through startActivity.
                FeedbackActivity.start(fragment.requireActivity(), null);
                break;
            case 6:
                // ACTION_VIEW with a URI lets the system pick the handling app; if no app can
                // handle it, startActivity throws ActivityNotFoundException.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://t.me/+ExampleInvite")));
                break;
            case 7:
                fragment.startActivity(new Intent(fragment.requireContext(), RateStarsActivity.class));
                break;
            // Reached by 8 and by any other value outside 0 to 7.
            default:
                fragment.startActivity(new Intent(fragment.requireContext(), AboutActivity.class));
        }
    }
}
