// Stands in for AppCompat's MenuBuilder as a shrunk build names it (not served in that form).
package r;

import android.view.Menu;

public abstract class l_2 implements Menu {
}
