/*
 * Handles the buttons of DramaExitConfirmationDialogFragment, with the action code picking the
 * effect. Play, back and continue-watching post a "drama_exit_confirmation" fragment result whose
 * "event_type" names the button, and play also adds the id of the drama on the current page. Code
 * 1 passes that id to the presenter instead. Any other code starts a refresh: it clears isActive,
 * resets the pager, asks the presenter for new recommendations and spins the refresh icon.
 */
package app.drama.feed;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telterel.presenters.DramaExitConfirmationPresenter;

import bundles.BundleUtils;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final int action;
    public final DramaExitConfirmationDialogFragment fragment;

    public ExitDialogClickListener(DramaExitConfirmationDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        DramaExitConfirmationDialogFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Play, select and refresh do nothing while isActive is false, while back and
                // continue-watching always post their result.
                if (!fragment.isActive) {
                    return;
                }
                Bundle bundle = BundleUtils.bundleOf("event_type", "on_play_clicked");
                bundle.putString("selected_drama_id", fragment.adapter.getDramaId(fragment.contentPager.getCurrentItem()));
                fragment.getParentFragmentManager().setFragmentResult("drama_exit_confirmation", bundle);
                return;
            case 1:
                if (!fragment.isActive) {
                    return;
                }
                ((DramaExitConfirmationPresenter) fragment.presenter.H()).onDramaSelected(fragment.adapter.getDramaId(fragment.contentPager.getCurrentItem()), true);
                return;
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("event_type", "on_back_clicked");
                fragment.getParentFragmentManager().setFragmentResult("drama_exit_confirmation", bundle2);
                return;
            case 3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("event_type", "on_continue_watching_clicked");
                fragment.getParentFragmentManager().setFragmentResult("drama_exit_confirmation", bundle3);
                return;
            default:
                if (!fragment.isActive) {
                    return;
                }
                // Cleared first, so further taps on play, select or refresh are ignored while it
                // stays false.
                fragment.isActive = false;
                // Posting runs the page reset after work already queued on the pager; mode 1 also
                // reapplies the page transformer.
                fragment.contentPager.post(new PagerUpdateRunnable(fragment, 1));
                ((DramaExitConfirmationPresenter) fragment.presenter.H()).loadRecommendations(true);
                // Spin the refresh icon while new dramas load
                if (fragment.animator == null) {
                    // The animator is built once and reused: one full turn per 1000 ms at a linear
                    // pace, with a repeat count of -1 so it loops until stopped.
                    fragment.animator = ObjectAnimator.ofFloat(fragment.refreshIcon, "rotation", 0.0f, 360.0f);
                    fragment.animator.setDuration(1000);
                    fragment.animator.setRepeatCount(-1);
                    fragment.animator.setInterpolator(new LinearInterpolator());
                }
                // An animator that is already spinning is left alone rather than restarted.
                if (!fragment.animator.isRunning()) {
                    fragment.animator.start();
                    return;
                }
                return;
        }
    }
}
