/*
 * Shows an UpdateDialog for one LatestVersionInfo from inside an activity whose content is a blank
 * view. The caller passes the info as the Parcelable extra "version_info". onCreate copies it into
 * the fragment's arguments under the different key "versionInfo" and shows the fragment. The
 * fragment's onDismiss then finishes the activity, so the activity closes together with the
 * dialog.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.callbacks2.BasePresenter;

import app.ui.clicks.ClickDispatcher;

import app.update.UpdateDialog;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

public class UpdateDialogActivity extends ThemedBaseActivity<BasePresenter> {
    public static final int defaultCode = 0;

    public static class UpdateDialogFragment extends UpdateDialog {

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            // Here super runs first, and finish is requested with only a null check on the
            // detached case.
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Empty host view; the dialog fragment provides the visible UI
        LinearLayout dummyView = new LinearLayout(this);
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 21);
        dummyView.setOnClickListener(clickDispatcher);
        setContentView(dummyView);
        // If the extra is missing, the cast yields null and null is stored in the arguments, so
        // the dialog receives no version info.
        LatestVersionInfo latestVersionInfo = (LatestVersionInfo) getIntent().getParcelableExtra("version_info");
        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("versionInfo", latestVersionInfo);
        updateDialogFragment.setArguments(bundle2);
        // Uses the standard DialogFragment show with the support fragment manager rather than the
        // showDialog helper.
        updateDialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }
}
