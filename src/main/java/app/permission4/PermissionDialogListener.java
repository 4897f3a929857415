/*
 * Handles a click in the runtime-permission suggestion dialog using the index fixed at
 * construction, not the button that was clicked. Index 0 asks the hosting
 * RuntimePermissionRequestActivity to request permissions from the user. Any other index dismisses
 * the fragment tagged SuggestGrantRuntimePermissionDialogFragment and finishes the activity with
 * false.
 */
package app.permission4;

import android.content.DialogInterface;

import app.core3.AppLogger;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Set by whoever creates the listener; onClick ignores its which argument and switches on this
     * value instead.
     */
    public final int index;
    public final RuntimePermissionRequestActivity.SuggestDialogFragment owner;

    public PermissionDialogListener(RuntimePermissionRequestActivity.SuggestDialogFragment suggestDialogFragment, int index) {
        this.index = index;
        this.owner = suggestDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.index;
        RuntimePermissionRequestActivity.SuggestDialogFragment suggestDialogFragment = this.owner;
        switch (action) {
            case 0:
                RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) suggestDialogFragment.getActivity();
                // Skipped while the activity is finishing, so a late click cannot start a new
                // permission request on a closing screen.
                if (!runtimePermissionRequestActivity.isFinishing()) {
                    AppLogger appLogger = RuntimePermissionRequestActivity.LOGGER;
                    runtimePermissionRequestActivity.requestPermissionsFromUser();
                    return;
                }
                return;
            default:
                RuntimePermissionRequestActivity runtimePermissionRequestActivity2 = (RuntimePermissionRequestActivity) suggestDialogFragment.getActivity();
                // Same finishing guard as case 0, so dismiss and finishWithResult(false) do not
                // run on an activity that is already closing.
                if (!runtimePermissionRequestActivity2.isFinishing()) {
                    // The dialog is dismissed by tag before the activity finishes with false.
                    runtimePermissionRequestActivity2.fragmentHelper.dismissDialogFragmentSafely("SuggestGrantRuntimePermissionDialogFragment");
                    runtimePermissionRequestActivity2.finishWithResult(false);
                    return;
                }
                return;
        }
    }
}
