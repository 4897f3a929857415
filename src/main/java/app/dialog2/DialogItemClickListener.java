/*
 * Forwards a tap on a DialogBuilder list row to the builder's itemClickListener, with the row
 * position as the which argument.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

public final class DialogItemClickListener
        implements AdapterView.OnItemClickListener
{
    public final Dialog dialog;
    public final DialogBuilder builder;

    public DialogItemClickListener (final DialogBuilder builder, final AlertDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick (AdapterView parent,
                                   View view, int position, long id)
    {
        final DialogInterface.OnClickListener listener = builder.itemClickListener;
        // The listener is read at tap time; with none set, the tap is ignored and the dialog stays
        // open.
        if (listener != null) {
            listener.onClick(dialog, position);

            dialog.dismiss();
        }
    }
}
