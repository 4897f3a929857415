/*
 * Listener for the animators in the chain built by GuideAnimatorListener, reaching the guide view
 * through that owner; mode selects which step it finishes.
 */
package permissionguide.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

import app.scheduling.DeferredTask;

public final class GuideEndAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final GuideAnimatorListener owner;

    public GuideEndAnimatorListener(GuideAnimatorListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            // Mode 0 ends the fade-in step by clearing the ripple's animating flag.
            case 0:
                owner.guideView.descRipple.animating = false;
                return;
            // Mode 1 fixes the toggle as checked and returns the finger to its untranslated
            // position once the toggle animation ends.
            case 1: {
                RuntimePermissionGuideView guideView = owner.guideView;
                guideView.toggleView.checked = true;
                guideView.fingerView.setTranslationX(0.0F);
                owner.guideView.fingerView.setTranslationY(0.0F);
                owner.guideView.grantPermissionView.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // Any other mode, used for the whole set, posts DeferredTask so it runs on the
                // view's message queue after the current callback returns.
                View view = owner.guideView;
                view.post(new DeferredTask(view, 4));
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            // Progress is zeroed at start so that the toggle animation begins from zero rather
            // than a leftover value.
            case 1: {
                ToggleView toggleView = owner.guideView.toggleView;
                toggleView.inProgress = true;
                toggleView.progress = 0.0F;
                return;
            }
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
