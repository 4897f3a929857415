/*
 * Shows a guide screen naming permission groups; RuntimePermissionRequestActivity starts it over
 * the app settings screen. It reads the groups from the permission_groups extra and builds a title
 * and a description from their labels. It puts them into the guide view's text views. Any touch
 * finishes it, and onDestroy stops the guide view's animator.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.animation.Animator;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.TextView;

import app.core3.AppLogger;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import permission.PermissionGroup;

import you.drama.shorts.R;

public class RuntimePermissionGuideActivity extends ThinkActivity {

    public static final AppLogger LOGGER = AppLogger.forClass(RuntimePermissionGuideActivity.class);

    public RuntimePermissionGuideView guideView;

    public List<PermissionGroup> permissionGroups;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down anywhere closes the guide; the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runtime_permission_guide);

        // The extra is an ArrayList that the request activity fills with group objects; the cast
        // is unchecked.
        permissionGroups = (List<PermissionGroup>) getIntent().getSerializableExtra("permission_groups");
        // Finishing before findViewById leaves guideView null, which onDestroy checks for.
        if (permissionGroups == null || permissionGroups.isEmpty()) {
            LOGGER.error("Permission Group is Empty!! Do Not show Guide", null);
            finish();
            return;
        }
        guideView = findViewById(R.id.v_guide_view);

        // getGuideMessage reads element 0 of the label list, which the empty check above
        // guarantees exists.
        Pair<String, String> guideMessage = getGuideMessage();

        String permissionTitle = guideMessage.first;
        String permissionDesc = guideMessage.second;
        TextView descTextView = guideView.findViewById(R.id.tv_desc);
        TextView permissionTextView = guideView.findViewById(R.id.tv_permission);
        // The title half of the pair goes into tv_desc and the description half into
        // tv_permission.
        descTextView.setText(permissionTitle);
        permissionTextView.setText(permissionDesc);
    }

    private Pair<String, String> getGuideMessage() {
        String allTitle;
        String allPermissionDesc;
        // The HashSet drops groups with the same label. Its iteration order is unspecified, so
        // which label counts as first can vary.
        Set<String> permissions = new HashSet<>();
        for (int i = 0; i < permissionGroups.size(); i++) {
            String permissionLabel = getString(permissionGroups.get(i).labelResId);
            permissions.add(permissionLabel);
        }
        List<String> permissionLabels = new ArrayList<>(permissions);

        // Both strings are formatted with the first label. The description never mentions any
        // other label.
        allTitle = getString(R.string.desc_title_runtime_permission, permissionLabels.get(0));
        allPermissionDesc = getString(R.string.desc_runtime_permission, permissionLabels.get(0));

        StringBuilder defaultTitleBuilder = new StringBuilder();
        defaultTitleBuilder.append(allTitle);

        if (permissionLabels.size() == 1) {
            return Pair.create(defaultTitleBuilder.toString(), allPermissionDesc);
        }

        // Each further label appends one desc_runtime_permission sentence to the title. Example:
        // labels A, B, C give title(A)+desc(B)+desc(C), with description desc(A).
        for (int i = 1; i < permissionLabels.size(); i++) {
            String permissionLabel = permissionLabels.get(i);
            String singlePermissionDesc = getString(R.string.desc_runtime_permission, permissionLabel);
            defaultTitleBuilder.append(singlePermissionDesc);
        }

        return Pair.create(defaultTitleBuilder.toString(), allPermissionDesc);
    }

    @Override
    public final void onDestroy() {
        // The guide view is not set when the activity finishes early
        if (guideView != null) {
            // ready is cleared before the animator is torn down, so code that checks it sees the
            // view as inactive.
            guideView.ready = false;
            Animator animator = guideView.guideAnimator;
            if (animator != null) {
                // Listeners are removed first because cancel() would otherwise deliver cancel and
                // end callbacks while the activity is being destroyed.
                animator.removeAllListeners();
                guideView.guideAnimator.cancel();
                guideView.guideAnimator = null;
            }
        }
        super.onDestroy();
    }
}
