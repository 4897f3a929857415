/*
 * When the developer dialog's confirm button is clicked, the number showing on its NumberPicker is
 * written to preferences under user_random_number and a toast asks for a restart. The dialog
 * fragment supplies the context and the picker supplies the value.
 */
package developer;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.zenvovia.activities.DeveloperActivity;

import prefs.AppPreferences;

/** The user random number picker's confirm button: stores the number picked; it counts after a restart. */
public final class RandomNumberPickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.UserRandomNumberDialogFragment dialog;
    public final NumberPicker picker;
    public final int kind;

    public RandomNumberPickListener(DeveloperActivity.UserRandomNumberDialogFragment dialog, NumberPicker picker, int kind) {
        this.dialog = dialog;
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A fragment that is not attached to a host has no context. The click then stores nothing
        // and shows no toast.
        if (dialog.getContext() == null) {
            return;
        }
        AppPreferences.INSTANCE.putInt(dialog.getContext(), picker.getValue(), "user_random_number");
        Toast.makeText(dialog.getContext(), "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
    }
}
