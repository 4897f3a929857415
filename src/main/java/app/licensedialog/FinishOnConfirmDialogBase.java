package app.licensedialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import you.drama.shorts.R;

/**
 * A message the user can only confirm; confirming calls onConfirmFinish.
 */
public abstract class FinishOnConfirmDialogBase extends DialogFragment {

    public abstract void onConfirmFinish();

    public int getMessage() {
        return R.string.p11_license_error;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext()).setMessage(getMessage())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirmFinish()).create();
    }

    /**
     * Shows the dialog unless the activity is going away or has saved its state.
     */
    public final void showSafely(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        show(activity.getSupportFragmentManager(), tag);
    }
}
