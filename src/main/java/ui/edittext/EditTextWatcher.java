/*
 * TextWatcher for a MaterialEditText whose work all happens in afterTextChanged; the before and on
 * change callbacks do nothing in either mode.
 */
package ui.edittext;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

// Mode 0 re-validates the text after a change, any other mode toggles the floating label.
public final class EditTextWatcher implements  TextWatcher{
    public final MaterialEditText editText;
    public final int mode;

    public EditTextWatcher(MaterialEditText editText, int mode){
        this.mode = mode;
        this.editText = editText;
    }
    @Override
    public void afterTextChanged(Editable editable) {
        if(mode == 0){
            // The w0 value and zero offsets passed here are not read by onChangeDone.
            onChangeDone(MaterialEditText.w0, 0, 0, editable);
        } else{
            onChangeTick(0, 0, 0, editable);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(mode == 0){
            onChangeStart(start, count, after, s);
        } else{
            onChangeEnd(start, count, after, s);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(mode == 0){
            onChangeStart(start, before, count, s);
        } else{
            onChangeEnd(start, before, count, s);
        }
    }

    private void onChangeDone(int w0, int i, int i2, Editable editable) {
        // After e() runs, the error is cleared unless T is set, and postInvalidate requests a
        // redraw.
        editText.e();
        if (!editText.T) {
            editText.setError(null);
        }
        editText.postInvalidate();
    }

    private void onChangeStart(int i, int i2, int i3, CharSequence charSequence){
        // do nothing.
    }

    private void onChangeEnd(int i, int i2, int i3, CharSequence charSequence){
        // do nothing.
    }

    private void onChangeTick(int i, int i2, int i3, CharSequence charSequence){
        MaterialEditText editText = this.editText;
        if (!editText.q) {
            return;
        }
        // Acts only when q is set, and N records whether the text was non-empty at the last
        // change. Emptying the text flips N to false and calls g() on the object from
        // MaterialEditText.b; new text while N is false flips it to true and calls i(false).
        // Changes that keep the same emptiness do nothing: typing a first letter sets N, a second
        // letter is skipped, and deleting both clears N.
        if (charSequence.length() == 0) {
            if (editText.N) {
                editText.N = false;
                MaterialEditText.b(editText).g();
                return;
            }
            return;
        }
        if (editText.N) {
            return;
        }
        editText.N = true;
        MaterialEditText.b(editText).i(false);
    }
}
