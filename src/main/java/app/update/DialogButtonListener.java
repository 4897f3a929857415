/*
 * Click handler for the Play update dialog fragment's buttons: action 0 asks the app update
 * manager for the dialog's context to complete the downloaded update, and any other action only
 * dismisses the dialog.
 */
package app.update;

import android.view.View;

import app.support2.AppUpdateManager;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity.UpdateByGpFlexibleDialogFragment;

import model.cache.AppUpdateManagerProvider;

public final class DialogButtonListener implements View.OnClickListener {

    public final int action;
    public final UpdateByGpFlexibleDialogFragment dialog;

    public DialogButtonListener(UpdateByGpFlexibleDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // requireContext throws when the fragment is not attached, so this branch needs
                // the dialog to still be attached when clicked.
                AppUpdateManager manager = AppUpdateManagerProvider.getManager(this.dialog.requireContext());
                manager.completeUpdate();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
