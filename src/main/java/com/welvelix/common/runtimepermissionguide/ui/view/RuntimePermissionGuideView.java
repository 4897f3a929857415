/*
 * Inflates the permission guide layout into itself and keeps references to its intro view, grant
 * view, ripple, toggle and hand image for other code to animate. guideAnimator is left unset here.
 * ready turns true only after inflation and every lookup have run. density is cached for
 * converting dp to pixels.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import you.drama.shorts.R;

public class RuntimePermissionGuideView extends RelativeLayout {
    public final View permissionIntroView;
    public final View grantPermissionView;
    public final RippleView descRipple;
    public final ToggleView permissionToggle;
    public final ImageView handImage;
    public AnimatorSet guideAnimator;
    public boolean ready;

    public final float density;

    public RuntimePermissionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout as children and returns this, so
        // each findViewById searches this view's own children.
        View v = LayoutInflater.from(context).inflate(R.layout.view_runtime_permissions_guide, this);
        permissionIntroView = v.findViewById(R.id.v_permission_intro);
        grantPermissionView = v.findViewById(R.id.v_grant_permission);
        permissionToggle = v.findViewById(R.id.toggle_permission);
        descRipple = v.findViewById(R.id.ripple_desc_permission);
        handImage = v.findViewById(R.id.iv_hand);

        density = getResources().getDisplayMetrics().density;
        ready = true;
    }
}
