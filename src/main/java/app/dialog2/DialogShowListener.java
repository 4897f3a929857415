package app.dialog2;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import app.dispatch2.ClickHandler;

import m.h_2;

public final class DialogShowListener
        implements DialogInterface.OnShowListener
{
    public final h_2 dialog;
    public final DialogBuilder builder;

    public DialogShowListener (final DialogBuilder builder, final h_2 dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onShow (DialogInterface dialogInterface)
    {
        // Button styling is applied on show, every time the dialog is shown.
        final Button btn1 = dialog.e(DialogInterface.BUTTON_POSITIVE);
        btn1.setAllCaps(false);

        // 未设置确认按钮时，改由 ClickHandler 处理确认按钮的点击
        if (!builder.hasPositive) {
            btn1.setOnClickListener(new ClickHandler(18, builder, dialogInterface));
        }

        dialog.e(DialogInterface.BUTTON_NEUTRAL).setAllCaps(false);

        final TextView btn2 = dialog.e(DialogInterface.BUTTON_NEGATIVE);
        btn2.setAllCaps(false);
        // The colour was resolved once in the DialogBuilder constructor.
        btn2.setTextColor(builder.negativeButtonColor);
    }
}
