/*
 * Sets up the dialog's positive button once the dialog is shown, replacing its click listener with
 * a ClickHandler bound to the fragment, the input field and the dialog. type 0 treats the target
 * as BaseAboutActivity.InputDialogFragment and passes 1 to the handler. Any other type treats the
 * target as MiscInfoActivity.ValueInputDialogFragment and passes 2.
 */
package app.debug.landing;

import android.content.DialogInterface;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.framework.ui.activity.BaseAboutActivity;
import com.welvelix.framework.ui.activity.MiscInfoActivity;

import app.dialog2.DialogFragmentBase;
import dialog.AlertDialog2;
import feedback.ClickHandler;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int type;
    public final DialogFragmentBase target;
    public final AlertDialog2 dialog;
    public final MaterialEditText inputText;

    public DialogShowListener(DialogFragmentBase p1, AlertDialog2 p2, MaterialEditText p3, int type) {
        this.type = type;
        this.target = p1;
        this.dialog = p2;
        this.inputText = p3;
    }

    @Override
    public final void onShow(DialogInterface p1) {
        switch (this.type) {
            case 0: {
                BaseAboutActivity.InputDialogFragment fragment = (BaseAboutActivity.InputDialogFragment) this.target;
                AlertDialog2 alert = this.dialog;
                // -1 is the value of DialogInterface.BUTTON_POSITIVE.
                Button button = alert.getButton(-1);
                button.setOnClickListener(new ClickHandler(fragment, this.inputText, alert, 1));
                return;
            }
            default:
        }
        // The target must be of the class matching type, or this cast throws ClassCastException.
        MiscInfoActivity.ValueInputDialogFragment info = (MiscInfoActivity.ValueInputDialogFragment) this.target;
        AlertDialog2 alert = this.dialog;
        Button button = alert.getButton(-1);
        button.setOnClickListener(new ClickHandler(info, this.inputText, alert, 2));
    }
}
