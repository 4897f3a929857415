// Stands in for AppCompat's ToolbarActionBar as a shrunk build names it (not served in that form).
package m;

import android.view.Window;

public class g0_2 {
    public final Decor a;
    public final Window.Callback b;

    public g0_2(Decor decor, Window.Callback callback) {
        this.a = decor;
        this.b = callback;
    }

    /** The decor toolbar wrapper; a is its toolbar. */
    public static class Decor {
        public final Bar a;

        public Decor(Bar toolbar) {
            this.a = toolbar;
        }
    }

    public interface Bar {
        /** isOverflowMenuShowing */
        boolean o();
    }
}
