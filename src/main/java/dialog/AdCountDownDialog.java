package dialog;

import android.animation.ValueAnimator;

import app.dialog2.DialogShowFragment;

/**
 * The countdown shown before an interstitial. Its "remove ads" click (app.click.MultiClickListener
 * kind 4) pauses {@link #countDownAnimator} and opens the purchase screen with the
 * "purchase_event_parameters" bundle of its arguments.
 */
public class AdCountDownDialog extends DialogShowFragment {
    public ValueAnimator countDownAnimator;
}
