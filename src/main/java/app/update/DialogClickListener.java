/*
 * Click handler for the in-app update dialog: action 0 closes it and any other action counts as
 * skip. A skip stores the latest remote version code under "SkippedLatestVersionCode" in the
 * controller's preferences, but only when the controller is initialized, the dialog still has an
 * activity and the version is skippable. The dialog is dismissed on every skip path.
 */
package app.update;

import android.content.Context;
import android.view.View;

import app.core3.AppLogger;
import prefs.PrefsStore;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateDialog dialog;

    public DialogClickListener(UpdateDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;

            default:
                UpdateController updateController = UpdateController.getInstance();
                updateController.getClass();

                AppLogger logger = UpdateController.logger;
                logger.info("User clicked skip button");

                boolean isInitialized = updateController.isInitialized();
                UpdateDialog dialogFragment = this.dialog;

                // When setup or version info is missing, nothing is stored, but the dialog is
                // still closed below.
                if (isInitialized) {
                    if (dialogFragment.getActivity() == null) {
                        logger.error("dialogFragment or activity is null", null);
                    } else {
                        Context appContext = dialogFragment.getActivity().getApplicationContext();
                        // isSkippable is true only when the current version code is at least the
                        // remote MinSkippableVersionCode.
                        if (updateController.isSkippable()) {
                            logger.info("Version is skippable, reset update info and delete downloaded file");
                            PrefsStore prefs = updateController.preferences;
                            prefs.putLong(appContext, "SkippedLatestVersionCode", updateController.latestVersionInfo.versionCode);
                        } else {
                            logger.info("Version is not skippable, do nothing");
                        }
                    }
                }
                dialogFragment.dismiss();
                return;

        }
    }
}
