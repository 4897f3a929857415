/*
 * Runs once the dialog is showing, since AlertDialog creates its buttons only then. Giving the
 * positive button its own click listener replaces the dialog's built-in click handling, so a click
 * no longer closes the dialog by itself. The dialog closes only when this code calls dismiss.
 */
package callbacks;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zenvovia.R;
import com.zenvovia.activities.MiscInfoActivity;

import prefs.AppPreferences;

/**
 * The fresh-install version code dialog of the misc info screen, once shown: its positive button
 * stores the number typed as FreshInstallVersionCode and shows the list again; an empty or
 * non-numeric entry keeps the dialog open.
 */
public final class VersionDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MiscInfoActivity.UpdateVersionCodeDialogFragment fragment;
    public final MaterialEditText editText;

    public VersionDialogShowListener(AlertDialog dialog, MiscInfoActivity.UpdateVersionCodeDialogFragment fragment,
                                     MaterialEditText editText) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setText(R.string.save);
        button.setVisibility(View.VISIBLE);
        // Each early return below leaves the dialog open with the typed text in place.
        button.setOnClickListener(v -> {
            // A null text counts as empty, and surrounding spaces are trimmed, so " 42 " is saved
            // as 42.
            String text = editText.getText() == null ? "" : editText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            int versionCode;
            try {
                // A leading minus sign parses, so "-5" is saved. Text that is not a number, or is
                // out of int range such as "99999999999", throws and keeps the dialog open.
                versionCode = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return;
            }
            // getActivity is null when the fragment is no longer attached; then nothing is stored,
            // yet the dialog still closes.
            MiscInfoActivity activity = (MiscInfoActivity) fragment.getActivity();
            if (activity != null) {
                AppPreferences.INSTANCE.putInt(activity, versionCode, "FreshInstallVersionCode");
                // Rebuilds the list so the newly stored code appears at once.
                activity.populateInfoList();
            }
            dialog.dismiss();
        });
    }
}
