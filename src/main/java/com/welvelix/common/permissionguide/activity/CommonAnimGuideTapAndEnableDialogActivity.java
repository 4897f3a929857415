/*
 * Shows a non-cancelable how-to dialog containing an animated tap-and-enable permission guide.
 * setupContent copies the Message, TapOneWord and TapTwoWord extras into the fragment's arguments.
 * onCreateDialog reads them back, inflates view_permissions_guide_tap_enable into a
 * PermissionGuideView and fills its three text views. It then wraps that view in a DialogBuilder
 * dialog with a single positive button. Dismissing the dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.util.LocaleUtils;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;
import com.welvelix.common.ui.activity.DialogFragmentActivity;

import guideview.PermissionGuideView;

import you.drama.shorts.R;

public class CommonAnimGuideTapAndEnableDialogActivity extends DialogFragmentActivity {

    public static class CommonAnimGuideDialogFragment extends DialogShowFragment.HostActivityDialogFragment<CommonAnimGuideTapAndEnableDialogActivity> {

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            // super runs first; getActivity can be null once the fragment is detached, hence the
            // check before finish.
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // setupContent always sets this bundle, and the framework restores it when the
            // fragment is recreated, so it is read without a null check.
            BaseBundle arguments = getArguments();
            String string = arguments.getString("Message");
            String string2 = arguments.getString("TapOneWord");
            String string3 = arguments.getString("TapTwoWord");
            FragmentActivity activity = getActivity();
            // The layout is inflated into the guide view, and its child views are then assigned to
            // the guide view's public fields by hand. These lookups therefore have to come after
            // the inflate call, and a renamed view id in the layout would leave the matching field
            // null.
            PermissionGuideView permissionGuideView = new PermissionGuideView(activity);
            LayoutInflater.from(activity).inflate(R.layout.view_permissions_guide_tap_enable, permissionGuideView);
            permissionGuideView.permissionIntroView = permissionGuideView.findViewById(R.id.v_permission_intro);
            permissionGuideView.grantPermissionView = permissionGuideView.findViewById(R.id.v_grant_permission);
            permissionGuideView.toggleView = (ToggleView) permissionGuideView.findViewById(R.id.toggle_permission);
            permissionGuideView.rippleView = (RippleView) permissionGuideView.findViewById(R.id.ripple_desc_permission);
            permissionGuideView.handView = (ImageView) permissionGuideView.findViewById(R.id.iv_hand);
            // density and animated are written directly to the guide view's fields alongside the
            // child references above.
            permissionGuideView.density = permissionGuideView.getResources().getDisplayMetrics().density;
            permissionGuideView.animated = true;
            // Only Message is treated as HTML; the two tap words are set as plain text.
            Spanned fromHtml = Html.fromHtml(string);
            TextView textView = (TextView) permissionGuideView.findViewById(R.id.tv_desc);
            TextView textView2 = (TextView) permissionGuideView.findViewById(R.id.tv_tap_one);
            TextView textView3 = (TextView) permissionGuideView.findViewById(R.id.tv_tap_two);
            textView.setText(fromHtml);
            textView2.setText(string2);
            textView3.setText(string3);
            // Width -1 is MATCH_PARENT, and the height is fixed at 350 dp converted to pixels
            // through LocaleUtils.dpToPx.
            permissionGuideView.setLayoutParams(new ViewGroup.LayoutParams(-1, LocaleUtils.dpToPx(350.0f)));
            DialogBuilder dialogBuilder = new DialogBuilder(getContext());
            dialogBuilder.setTitle(R.string.dialog_title_how_to_do);
            // The guide view becomes the dialog's custom content below the how-to title.
            dialogBuilder.customView = permissionGuideView;
            // The positive button is given no listener of its own; closing the dialog leads to
            // onDismiss, which ends the activity.
            dialogBuilder.setPositiveButton(R.string.got_it, null);
            return dialogBuilder.create();
        }
    }

    @Override
    public final void setupContent() {
        String stringExtra = getIntent().getStringExtra("Message");
        String stringExtra2 = getIntent().getStringExtra("TapOneWord");
        String stringExtra3 = getIntent().getStringExtra("TapTwoWord");
        CommonAnimGuideDialogFragment commonAnimGuideDialogFragment = new CommonAnimGuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Message", stringExtra);
        bundle.putString("TapOneWord", stringExtra2);
        bundle.putString("TapTwoWord", stringExtra3);
        commonAnimGuideDialogFragment.setArguments(bundle);
        // With setCancelable(false), back presses and taps outside do not close the dialog.
        commonAnimGuideDialogFragment.setCancelable(false);
        commonAnimGuideDialogFragment.showDialog(this, "CommonAnimGuideDialogFragment");
    }
}
