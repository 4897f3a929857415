/*
 * Shows a five-level rating dialog made of four image stars, a Lottie animation as the fifth star,
 * a result message and a button. The button stays grey and unclickable until a rating is chosen.
 * selectedStars holds the chosen zero-based index, or -1 when nothing is chosen. Image stars
 * report clicks through ClickDispatcher, while the fifth star and the button use
 * RateStarsClickListener. Callers reset the old choice with clearStarSelection, then set
 * selectedStars and call updateButtonState. Cancelling raises two counters in framework_config,
 * and any dismissal finishes the host activity.
 */
package app.drama.play;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.analytics.EventTracker;
import app.animation.listeners.ClickDispatcher;
import app.base.mvp.PresenterFragment;
import app.core3.AppLogger;
import app.drama2.PaidDramaStore;
import you.drama.shorts.R;

public final class RateStarsDialogFragment extends PresenterFragment {

    public LottieAnimationView starAnimation;
    public TextView resultMessage;
    public Button feedbackButton;
    /**
     * Parallel arrays indexed by image star 0 to 3. selectedDrawables, starIds,
     * unselectedDrawables and starViews must stay aligned, because the same index is used across
     * all of them.
     */
    public final int[] selectedDrawables = new int[]{R.drawable.pic_rate_one_select, R.drawable.pic_rate_two_select, R.drawable.pic_rate_three_select, R.drawable.pic_rate_four_select};
    public final int[] starIds = new int[]{R.id.img_rate_one, R.id.img_rate_two, R.id.img_rate_three, R.id.img_rate_four};
    public final int[] unselectedDrawables = new int[]{R.drawable.pic_rate_one_unselect, R.drawable.pic_rate_two_unselect, R.drawable.pic_rate_three_unselect, R.drawable.pic_rate_four_unselect};
    public final ImageView[] starViews = new ImageView[4];
    /**
     * One entry per rating index 0 to 4. The four lower ratings share the feedback text and index
     * 4 gets the excellent text.
     */
    public final int[] starTexts = new int[]{R.string.rate_text_feedback, R.string.rate_text_feedback, R.string.rate_text_feedback, R.string.rate_text_feedback, R.string.rate_text_excellent};
    /**
     * -1 means no rating is chosen. 0 to 3 are the image stars and 4 is the animated fifth star.
     */
    public int selectedStars = -1;

    /**
     * Counts each cancel in two framework_config counters, refuse_to_rate_times and
     * cancelled_rate_dialog_times. Each counter is read, increased by one and written back with
     * apply, so the first cancel stores 1 in both. Mode 0 is MODE_PRIVATE.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        Context context = requireContext();
        Context readContext = requireContext();

        AppLogger log = PaidDramaStore.LOG;
        SharedPreferences preferences = readContext.getSharedPreferences("framework_config", 0);

        // A missing preferences object or a missing key both count as 0, so the first stored value
        // is 1.
        int refuseTimes = preferences == null ? 0 : preferences.getInt("refuse_to_rate_times", 0);
        refuseTimes = refuseTimes + 1;
        SharedPreferences writePreferences = context.getSharedPreferences("framework_config", 0);
        SharedPreferences.Editor editor = writePreferences == null ? null : writePreferences.edit();
        if (editor != null) {
            editor.putInt("refuse_to_rate_times", refuseTimes);
            editor.apply();
        }

        Context cancelContext = requireContext();
        SharedPreferences cancelPreferences = (this.requireContext()).getSharedPreferences("framework_config", 0);
        // Same read-increment-write steps as above, applied to the second counter.
        int cancelTimes = cancelPreferences == null ? 0 : cancelPreferences.getInt("cancelled_rate_dialog_times", 0);
        cancelTimes = cancelTimes + 1;
        SharedPreferences cancelWritePreferences = cancelContext.getSharedPreferences("framework_config", 0);
        SharedPreferences.Editor cancelEditor = cancelWritePreferences == null ? null : cancelWritePreferences.edit();
        if (cancelEditor != null) {
            cancelEditor.putInt("cancelled_rate_dialog_times", cancelTimes);
            cancelEditor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded once each time the fragment is created.
        EventTracker.getInstance().trackPageView("RateStarsBottomSheetDialogFragment");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_rate_stars, container);

        for (int index = 0; index < this.starViews.length; index++) {
            // Guards against starViews being longer than starIds. Each image star gets a
            // ClickDispatcher carrying this fragment and its index 0 to 3.
            if (index < this.starIds.length) {
                this.starViews[index] = view.findViewById(this.starIds[index]);
                this.starViews[index].setOnClickListener(new ClickDispatcher(this, index, 3));
            }
        }

        this.starAnimation = view.findViewById(R.id.img_rate_five);
        this.feedbackButton = view.findViewById(R.id.btn_feedback);

        this.resultMessage = view.findViewById(R.id.tv_rate_result_message);

        // The fifth star uses action 0, which selects the top rating. The button uses action 1,
        // which falls into the submit branch.
        this.starAnimation.setOnClickListener(new RateStarsClickListener(this, 0));
        this.feedbackButton.setOnClickListener(new RateStarsClickListener(this, 1));
        TextView rateMessage = view.findViewById(R.id.tv_rate_message);
        // Inserts the app_name string into the do_you_like_app_name format.
        String format = this.getString(R.string.do_you_like_app_name, new Object[]{this.getString(R.string.app_name)});
        rateMessage.setText(format);

        return view;
    }

    /**
     * Finishes the host activity on every dismissal, whether by submit or cancel. The getActivity
     * check skips this when the fragment is no longer attached.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.getActivity() != null) {
            this.requireActivity().finish();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setOnClickListener makes a view clickable, so the button is disabled here, after
        // onCreateView has attached its listener.
        this.feedbackButton.setClickable(false);
        this.feedbackButton.setBackground(this.requireContext().getDrawable(R.drawable.shape_bg_button_grey));
    }

    /**
     * Restores the unselected look of the current choice. Index 4 plays the unselect animation,
     * and 0 to 3 swap back to the star's unselected drawable. A value of -1, an index past the
     * arrays or a null view does nothing.
     */
    public final void clearStarSelection() {
        if (this.selectedStars < 0) {
            return;
        } else if (this.selectedStars == 4) {
            this.starAnimation.setImageAssetsFolder("fiveStarUnSelect/");
            this.starAnimation.setAnimation(R.raw.five_star_unselect);
            this.starAnimation.playAnimation();
        } else if (this.selectedStars >= this.starViews.length) {
            return;
        } else {
            ImageView selectedStar = this.starViews[this.selectedStars];
            if (selectedStar == null) {
                return;
            } else if (this.selectedStars >= this.unselectedDrawables.length) {
                return;
            } else {
                selectedStar.setImageResource(this.unselectedDrawables[this.selectedStars]);
            }
        }

    }

    /**
     * Must be called only after a choice is made. selectedStars indexes starTexts directly, so -1
     * would throw ArrayIndexOutOfBoundsException.
     */
    public final void updateButtonState() {
        int stars = this.selectedStars;
        this.feedbackButton.setClickable(true);
        this.feedbackButton.setBackground(this.requireContext().getDrawable(R.drawable.shape_bg_button_primary));

        // Only the fifth star switches the label to the store text; indexes 0 to 3 show the
        // feedback label.
        if (stars == 4) {
            this.feedbackButton.setText(this.getResources().getString(R.string.rate_on_play_store));
        } else {
            this.feedbackButton.setText(this.getResources().getString(R.string.feedback));
        }

        this.resultMessage.setText(this.requireContext().getString(this.starTexts[stars]));
    }
}
