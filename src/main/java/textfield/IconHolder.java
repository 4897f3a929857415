package textfield;

import android.view.View;

/** A text field's end icon, whose tooltip follows its description. */
public class IconHolder {

    public final View iconButton;

    public IconHolder(View iconButton) {
        this.iconButton = iconButton;
    }
}
