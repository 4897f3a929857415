/*
 * Animator listener whose mode picks its behavior on a RuntimePermissionGuideView. In mode 1, the
 * end of the observed animation resets the grant view and the toggle, then plays a chain of four
 * animators that fades the grant view in, runs the reveal, flips the toggle and fades the grant
 * view out again. GuideFractionUpdateListener and GuideEndAnimatorListener instances hold this
 * listener to reach the view. Mode 0 only marks the ripple as animating at start.
 */
package permissionguide.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

import reveal.GuideRevealUpdateListener;

public final class GuideAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final RuntimePermissionGuideView guideView;

    public GuideAnimatorListener(RuntimePermissionGuideView guideView, int mode) {
        this.mode = mode;
        this.guideView = guideView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1: {
                // Resetting the toggle to unchecked, gray and zero progress gives the chain a
                // fixed start state; postInvalidate requests the redraw even when called off the
                // UI thread.
                guideView.grantPermissionView.setVisibility(View.VISIBLE);
                guideView.grantPermissionView.bringToFront();
                guideView.grantPermissionView.setTranslationY(0.0F);
                ToggleView toggleView = guideView.toggleView;
                toggleView.inProgress = false;
                toggleView.checked = false;
                toggleView.progress = 0.0F;
                toggleView.trackPaint.setColor(0xFFB0B0B0);
                toggleView.thumbPaint.setColor(0xFF868686);
                toggleView.postInvalidate();
                guideView.descRipple.highlightEnabled = true;

                // 授权视图渐显，同时原视图渐隐
                ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                fadeInAnimator.setDuration(400L);
                fadeInAnimator.setInterpolator(new AccelerateInterpolator());
                fadeInAnimator.addUpdateListener(new GuideFractionUpdateListener(this, 0));
                fadeInAnimator.addListener(new GuideEndAnimatorListener(this, 0));

                ValueAnimator revealAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                revealAnimator.setDuration(1100L);
                revealAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
                revealAnimator.addUpdateListener(new GuideRevealUpdateListener(this));

                // 开关进度变化，手指渐隐
                ValueAnimator toggleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                toggleAnimator.setDuration(500L);
                toggleAnimator.setInterpolator(new AccelerateInterpolator());
                toggleAnimator.addUpdateListener(new GuideFractionUpdateListener(this, 1));
                toggleAnimator.addListener(new GuideEndAnimatorListener(this, 1));

                // Animates View.ALPHA directly, starting from 1, where the fade-in left the grant
                // view.
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(guideView.grantPermissionView, View.ALPHA, 1.0F, 0.0F);
                fadeOutAnimator.setDuration(500L);
                fadeOutAnimator.setStartDelay(150L);

                AnimatorSet set = new AnimatorSet();
                // Played one after another: 400 + 1100 + 500 + (150 delay + 500) = 2650 ms in
                // total, and only after the last one ends does the mode-2 listener post its
                // deferred task to the view.
                set.playSequentially(fadeInAnimator, revealAnimator, toggleAnimator, fadeOutAnimator);
                set.addListener(new GuideEndAnimatorListener(this, 2));
                set.start();
                return;
            }
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            // In the chain built by mode 1, the mode-0 GuideEndAnimatorListener on the fade-in
            // clears this flag when that animation ends.
            case 0:
                guideView.descRipple.animating = true;
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
