/*
 * Plain holder for the views of one dialog list row; this class neither fills nor reads them.
 */
package app.dialog2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public final class DialogItemViewHolder
{
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public RadioButton radioButton;
    public CheckBox checkBox;
}
