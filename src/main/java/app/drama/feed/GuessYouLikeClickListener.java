/*
 * Handles three click actions on the owning fragment, chosen by the mode fixed at construction: 0
 * plays the drama on the pager's current page and dismisses, 1 asks the presenter to select that
 * drama, and any other mode reloads the list while spinning the refresh icon. Every mode acts only
 * while hasDramas is set; the reload clears it before loading, so repeated taps are ignored until
 * the flag is set again.
 */
package app.drama.feed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cytevel.ui.presenters.GuessYouLikePresenter;

import contract.IGuessYouLikePresenter;
import app.util3.AppUtils;

public final class GuessYouLikeClickListener implements View.OnClickListener {

    public final int mode;
    public final GuessYouLikeFragment owner;

    public GuessYouLikeClickListener(GuessYouLikeFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        GuessYouLikeFragment fragment = this.owner;
        switch(mode) {
            case 0: {
                String dramaId = fragment.adapter.getDramaId(fragment.viewPager.getCurrentItem());
                if (fragment.hasDramas) {
                    AppUtils.playDramaById(fragment.requireContext(), dramaId, "guess_you_like");
                    fragment.dismiss();
                }
                return;
            }
            case 1:
                if (fragment.hasDramas) {
                    IGuessYouLikePresenter guessYouLikePresenter = (IGuessYouLikePresenter) fragment.presenter.requirePresenter();
                    String dramaId = fragment.adapter.getDramaId(fragment.viewPager.getCurrentItem());
                    ((GuessYouLikePresenter) guessYouLikePresenter).selectDrama(dramaId, true);
                }
                return;
            default:
                if (fragment.hasDramas) {
                    // Clearing the flag first blocks further taps in every mode while the reload
                    // runs.
                    fragment.hasDramas = false;
                    fragment.resetPosition();
                    ((GuessYouLikePresenter) ((IGuessYouLikePresenter) fragment.presenter.requirePresenter())).loadDramas(true);
                    // The animator is built once and reused; a repeat count of -1 is
                    // ValueAnimator.INFINITE, so one turn per second continues until cancelled.
                    if (fragment.rotationAnimator == null) {
                        fragment.rotationAnimator = ObjectAnimator.ofFloat(fragment.refreshIcon, "rotation", new float[]{0.0F, 360.0F});
                        fragment.rotationAnimator.setDuration(1000L);
                        fragment.rotationAnimator.setRepeatCount(-1);
                        fragment.rotationAnimator.setInterpolator(new LinearInterpolator());
                        final ObjectAnimator animator = fragment.rotationAnimator;
                        // Cancelling on detach stops the endless animation once the icon leaves
                        // the window.
                        fragment.refreshIcon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View view) {
                            }

                            @Override
                            public void onViewDetachedFromWindow(View view) {
                                animator.cancel();
                            }
                        });
                    }

                    // Starting only when idle keeps a second reload from restarting a turn already
                    // in progress.
                    if (!fragment.rotationAnimator.isRunning()) {
                        fragment.rotationAnimator.start();
                    }
                }
        }
    }
}
