package dialog;

import android.animation.ValueAnimator;

import androidx.fragment.app.DialogFragment;

/**
 * The countdown shown before an interstitial. Its "remove ads" click (app.click.MultiClickListener
 * kind 4) pauses {@link #countDownAnimator} and opens the purchase screen with the
 * "purchase_event_parameters" bundle of its arguments.
 */
public class AdCountDownDialog extends DialogFragment {
    public ValueAnimator countDownAnimator;
}
