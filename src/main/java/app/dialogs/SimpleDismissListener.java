/*
 * Dismisses the dialog on click for every code except 1. For code 1 the click does nothing.
 * Negative codes take the default branch and dismiss.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class SimpleDismissListener implements DialogInterface.OnClickListener {
    public final int code;

    public SimpleDismissListener(int code) {
        this.code = code;
    }

    private final void handleClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.code) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
