/*
 * Update listener for two steps of the guide chain, writing animation progress into several views
 * of the owner's guide view.
 */
package permissionguide.anim;

import android.animation.ValueAnimator;

/**
 * 多个view fraction改变时的公共updatelistener
 */
public final class GuideFractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final GuideAnimatorListener owner;

    public GuideFractionUpdateListener(GuideAnimatorListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                // Mode 0 reads the animated value, so it must be attached to a float animator; the
                // alphas of the grant view and the intro view always add up to 1.
                final float fraction = (float) animation.getAnimatedValue();
                //1.permissionView显示
                owner.guideView.grantPermissionView.setAlpha(fraction);
                //2.波纹改变进度
                owner.guideView.descRipple.setFraction(fraction);
                //3.原先显示view渐渐透明
                owner.guideView.permissionIntroView.setAlpha(1f - fraction);
                return;
            }
            default: {
                // Other modes use the interpolated fraction; with AccelerateInterpolator, halfway
                // through the time gives 0.5 × 0.5 = 0.25, so the toggle progress is 0.25 and the
                // finger alpha is 0.75.
                final float animatedFraction = animation.getAnimatedFraction();
                owner.guideView.toggleView.setProgress(animatedFraction);
                owner.guideView.fingerView.setAlpha(1f - animatedFraction);
                return;
            }
        }
    }
}
