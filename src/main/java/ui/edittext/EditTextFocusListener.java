/*
 * Focus listener for a MaterialEditText. When both q and r are set, gaining focus calls i(false)
 * and losing it calls g() on the object from MaterialEditText.c. In every case the event is then
 * forwarded to v0 if one is set.
 */
package ui.edittext;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener{
    public final MaterialEditText editText;

    public EditTextFocusListener(MaterialEditText editText){

        this.editText = editText;
    }
    @Override
    public void onFocusChange(View view, boolean focused) {
        MaterialEditText editText = this.editText;
        if (editText.q && editText.r) {
            if (focused) {
                MaterialEditText.c(editText).i(false);
            } else {
                MaterialEditText.c(editText).g();
            }
        }

        if (editText.v0 != null) {
            editText.v0.onFocusChange(view, focused);
        }
    }
}
