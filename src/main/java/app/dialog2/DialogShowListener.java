/*
 * Finishes button styling once the AlertDialog is shown, the first point where getButton returns
 * its buttons. All three buttons lose all-caps, and the negative text takes the builder's colour.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener
        implements DialogInterface.OnShowListener
{
    public final AlertDialog dialog;
    public final DialogBuilder builder;

    public DialogShowListener (final DialogBuilder builder, final AlertDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onShow (DialogInterface dialogInterface)
    {
        final Button btn1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn1.setAllCaps(false);

        // 未设置确认按钮时，改由 ClickHandler 处理确认按钮的点击
        if (!builder.hasPositive) {
            // The listener is told of the click; the dialog itself is not dismissed here.
            btn1.setOnClickListener(v -> {
                // This listener replaces AlertDialog's own handler, so the dialog no longer closes
                // on this button; positiveListener is read when the button is clicked and may be
                // null.
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setAllCaps(false);

        final TextView btn2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn2.setAllCaps(false);
        btn2.setTextColor(builder.negativeButtonColor);
    }
}
