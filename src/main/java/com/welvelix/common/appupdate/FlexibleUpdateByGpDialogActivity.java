/*
 * Shows an update prompt as a dialog fragment inside an activity whose own content is a blank
 * view. onCreate sets an empty LinearLayout as content and then shows
 * UpdateByGpFlexibleDialogFragment, whose layout supplies an OK and a Cancel button. Each button
 * gets a DialogButtonListener bound to the fragment, with index 0 for OK and 1 for Cancel. When
 * the dialog is dismissed, the fragment finishes the host activity, so closing the dialog also
 * closes the activity.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.callbacks2.BasePresenter;

import app.dialog2.DialogShowFragment;

import app.ui.clicks.ClickDispatcher;

import app.update.DialogButtonListener;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import you.drama.shorts.R;

public class FlexibleUpdateByGpDialogActivity extends ThemedBaseActivity<BasePresenter> {
    public static final int defaultCode = 0;

    public static class UpdateByGpFlexibleDialogFragment extends DialogShowFragment.HostActivityDialogFragment<FlexibleUpdateByGpDialogActivity> {

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            // Finish the host before calling super, and only if it is not already finishing, so a
            // dismiss that follows the activity's own finish does not request finish a second
            // time.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            super.onDismiss(dialogInterface);
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            // Inflate with attachToRoot false because the fragment attaches the returned view
            // itself; the two buttons below differ only in the index given to
            // DialogButtonListener.
            View dialogView = layoutInflater.inflate(R.layout.dialog_update_by_gp_flexible, viewGroup, false);
            ((AppCompatButton) dialogView.findViewById(R.id.btn_ok)).setOnClickListener(new DialogButtonListener(this, 0));
            ((AppCompatButton) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogButtonListener(this, 1));
            return dialogView;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Empty host view; the dialog fragment provides the visible UI
        LinearLayout dummyView = new LinearLayout(this);
        dummyView.setOnClickListener(new ClickDispatcher(this, 20));
        setContentView(dummyView);
        // showDialog is the DialogShowFragment helper, and the tag identifies this fragment in the
        // activity's fragment manager.
        new UpdateByGpFlexibleDialogFragment().showDialog(this, "UpdateByGpFlexibleDialogFragment");
    }
}
