/*
 * Receives install state updates for one Play update flow started by UpdateByGpController. Status
 * 11 (downloaded) hands control back to the controller. Status 5 (failed) and 6 (cancelled) end
 * the flow, and 2 (downloading) only logs progress. After 11, 5 or 6 the listener unregisters
 * itself through the controller.
 */
package app.update;

import android.widget.Toast;

import ads.helpers.StringUtils;

import com.google.android.play.core.install.zza;

import you.drama.shorts.R;

public final class InstallStateListener {
    public final UpdateByGpController controller;
    public final boolean foregroundUpdate;
    /**
     * Starts at 0 and is set to the first nonzero status seen in a background flow, so the
     * download toast appears at most once.
     */
    public int installStatus;

    public InstallStateListener(UpdateByGpController controller, boolean foregroundUpdate) {
        this.controller = controller;
        this.installStatus = 0;
        this.foregroundUpdate = foregroundUpdate;
    }

    public final void onStateUpdate(zza state) {
        int status = state.installStatus;
        UpdateByGpController.logger.debug("InstallStateUpdated state = " + state);

        UpdateByGpController controller = this.controller;

        boolean foregroundUpdate = this.foregroundUpdate;

        // Example: a background flow reporting 2 and then 2 again shows the toast only on the
        // first update; foreground flows never show it.
        if (!foregroundUpdate && this.installStatus == 0 && status != 0) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(controller.context,
                R.string.notification_message_downloading_new_version, 1).show();

            this.installStatus = status;
        }
        switch (status) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                return;

            case 11:
                // Update downloaded
                UpdateByGpController.logger.debug("Downloaded");
                controller.onUpdateDownloaded(controller.context, foregroundUpdate);
                // Removing the listener after the download stops later updates from reaching
                // onUpdateDownloaded for this flow.
                UpdateByGpController.removeInstallListener(controller);
                return;

            case 5:
                UpdateByGpController.logger.error("Install failed.", null);
                UpdateByGpController.removeInstallListener(controller);
                return;

            case 6:
                // Update cancelled
                UpdateByGpController.logger.debug("Install cancelled.");
                UpdateByGpController.removeInstallListener(controller);
                return;

            case 2: // Currently downloading

                long bytesDownloaded = state.bytesDownloaded;
                long totalBytesToDownload = state.totalBytesToDownload;

                UpdateByGpController.logger.debug(
                    StringUtils.concatLong(bytesDownloaded, "bytesDownloaded = ", ", totalBytesToDownload = ").append(totalBytesToDownload).toString());

                return;
        }
    }

}
