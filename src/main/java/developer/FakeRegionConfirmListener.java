/*
 * Handles the confirm tap of the fake-region dialog. It takes the trimmed entry in upper case,
 * sets it as the in-memory mock region and stores it, marks the developer row with id 19 as
 * switched on with the region as its comment, and then closes the dialog. A blank entry, or a
 * dialog no longer attached to an activity, changes nothing.
 */
package developer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.Locale;

import com.zenvovia.activities.DeveloperActivity;

import app.torvetor.ListItemView;
import app.torvetor.ToggleItemView;
import app.util.DeviceUtils;
import prefs.AppPreferences;

/**
 * The fake-region dialog's confirm button: an empty entry keeps the dialog open; otherwise the
 * upper-cased code becomes the region, is stored as FakeRegion and shown on the switched-on row 19.
 */
public final class FakeRegionConfirmListener implements View.OnClickListener {
    public final DeveloperActivity.FakeRegionDialogFragment dialog;
    public final int kind;

    public FakeRegionConfirmListener(DeveloperActivity.FakeRegionDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DeveloperActivity activity = (DeveloperActivity) dialog.getActivity();
        // A null text counts as empty, and trimming makes an entry of only spaces empty too, so
        // both keep the dialog open.
        String text = dialog.editText.getText() == null ? "" : dialog.editText.getText().toString().trim();
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Locale.ROOT makes the result the same on every device. For example, " us " becomes "US".
        String region = text.toUpperCase(Locale.ROOT);
        DeviceUtils.mockRegion = region;
        AppPreferences.INSTANCE.putString(activity, "FakeRegion", region);
        // Only the first item with id 19 is updated, and that row must be a ToggleItemView or the
        // cast throws.
        for (Object item : activity.adapter.items) {
            if (((ListItemView) item).getId() == 19) {
                ((ToggleItemView) item).setToggleButtonStatus(true);
                ((ToggleItemView) item).setComment(region);
                break;
            }
        }
        // The dialog is dismissed only after a region was saved. The early return above leaves it
        // showing.
        dialog.dismiss();
        Toast.makeText(activity, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
    }
}
