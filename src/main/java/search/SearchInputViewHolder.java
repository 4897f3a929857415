package search;

import android.view.View;
import android.widget.EditText;

/** The search input and its clear button, shown while the focused input holds text. */
public class SearchInputViewHolder {
    public final EditText input;
    public final View clearButton;

    public SearchInputViewHolder(EditText input, View clearButton) {
        this.input = input;
        this.clearButton = clearButton;
    }

    public boolean currentState() {
        return input.hasFocus() && input.length() > 0;
    }

    public void applyState(boolean shown) {
        clearButton.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Shows the clear button if allowed and the input calls for it; hides it otherwise. */
    public void updateState(boolean allowed) {
        applyState(allowed && currentState());
    }
}
