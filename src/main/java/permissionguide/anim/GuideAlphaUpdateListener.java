/*
 * Update listener that writes an animator's current value into the permission guide view, with
 * mode choosing the target.
 */
package permissionguide.anim;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public final class GuideAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final RuntimePermissionGuideView view;

    public GuideAlphaUpdateListener(RuntimePermissionGuideView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 0 needs a float-valued animator for the finger alpha; every other mode casts to int
        // for the ripple highlight alpha, so its animator must produce Integer values or the cast
        // fails.
        switch (mode) {
            case 0:
                view.fingerView.setAlpha((float) valueAnimator.getAnimatedValue());
                return;
            default:
                int alpha = (int) valueAnimator.getAnimatedValue();
                view.descRipple.setHlAlpha(alpha);
                return;
        }
    }
}
