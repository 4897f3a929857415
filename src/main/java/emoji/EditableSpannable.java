package emoji;

import android.text.SpannableStringBuilder;

/** A text that emoji spans are added to. */
public class EditableSpannable extends SpannableStringBuilder {
    public EditableSpannable(CharSequence text) {
        super(text);
    }
}
