/*
 * Handles the keyboard action of the title bar's search field. On the search action (3) or the
 * Enter key (66), it clears focus from the EditText held in holder.third and hides the soft
 * keyboard for the title bar's window.
 */
package app.drama.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import core.CompanionAdRenderer;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarEditorActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titlebar;
    public final CompanionAdRenderer holder;

    public TitleBarEditorActionListener(TitleBar titlebar, CompanionAdRenderer holder) {
        this.titlebar = titlebar;
        this.holder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Search action or Enter key hides the keyboard
        if(actionId == 3 || event != null && event.getKeyCode() == 66) {
            ((EditText) this.holder.third).clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) this.titlebar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.titlebar.getApplicationWindowToken(), 0);
                // The event counts as consumed only when the input method manager is available.
                // Otherwise the method falls through to false, even though focus has already been
                // cleared.
                return true;
            }
        }

        return false;
    }
}
