/*
 * When the dialog appears, it presses the update button itself if the versionInfo argument has
 * isSilent set. fetchLatestVersion fills isSilent from AutoUpdateEnabled, so the update starts
 * without user input.
 */
package app.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final UpdateDialog dialog;

    public DialogShowListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        UpdateDialog updateDialog = this.dialog;
        Bundle arguments = updateDialog.getArguments();

        if (arguments != null) {
            LatestVersionInfo latestVersionInfo = (LatestVersionInfo) arguments.getParcelable("versionInfo");
            // Missing arguments, missing info or a null button all leave the dialog waiting for a
            // normal click.
            if (latestVersionInfo != null && latestVersionInfo.isSilent) {
                View updateBtn = updateDialog.updateButton;

                if (updateBtn != null)
                    updateBtn.performClick();
            }
        }
    }
}
