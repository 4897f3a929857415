// Stands in for AppCompat's MenuBuilder.Callback as a shrunk build names it (not served in that form).
package r;

import android.view.MenuItem;

public interface j_2 {
    boolean o(l_2 menu, MenuItem item);

    void p(l_2 menu);
}
