// Stand-in for Material's clear-text end-icon delegate as the shrunk build names it (material's own is internal): the edit text i it clears, and p(), which refreshes the icon.
package ll;

import android.widget.EditText;

public class c_2 {
    public EditText i;

    /** Shows the clear icon only while the edit text holds text. */
    public void p() {
    }
}
