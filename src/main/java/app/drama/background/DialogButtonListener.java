/*
 * Click listener shared by the two buttons of BottomTipsDialogFragment. The action code chosen at
 * construction decides whether a click cancels or confirms.
 */
package app.drama.background;

import android.view.View;

import app.dialog2.ThinkDialogFragment;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final BottomTipsDialogFragment dialog;

    public DialogButtonListener(BottomTipsDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Action 0 requires the dialog to also be a ThinkDialogFragment, otherwise the
                // cast throws.
                ThinkDialogFragment fragment = (ThinkDialogFragment) this.dialog;
                fragment.dismiss();
                fragment.dismiss();
                return;
            default:
                // Any nonzero action counts as confirm.
                BottomTipsDialogFragment fragment2 = this.dialog;
                fragment2.dismiss();
                fragment2.onConfirm();
                return;
        }
    }
}
