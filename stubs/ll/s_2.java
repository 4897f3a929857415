// Stand-in for Material's password-toggle end-icon delegate as the shrunk build names it (material's own is internal): the edit text f it masks, and p(), which refreshes the icon.
package ll;

import android.widget.EditText;

public class s_2 {
    public EditText f;

    public void p() {
    }
}
