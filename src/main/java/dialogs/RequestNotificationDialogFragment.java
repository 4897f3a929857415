package dialogs;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import you.drama.shorts.R;

/**
 * Asks whether the app may post notifications (Android 13+). "Allow" asks the system for the
 * permission; either answer is handed back as the fragment result "request_key", with
 * requesting_permission telling whether the system was asked.
 */
public final class RequestNotificationDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.request_notification_title)
                .setMessage(R.string.request_notification_message)
                .setPositiveButton(R.string.request_notification_allow, (dialog, which) -> answer(true))
                .setNegativeButton(R.string.request_notification_later, (dialog, which) -> answer(false))
                .create();
    }

    private void answer(boolean allow) {
        if (allow) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        Bundle result = new Bundle();
        result.putBoolean("requesting_permission", allow);
        getParentFragmentManager().setFragmentResult("request_key", result);
    }
}
