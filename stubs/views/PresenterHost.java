// Stands in for a view presenter's host as the app bundles it (SDK not served): the context views are built on and where they are shown.
package views;

import android.view.View;
import kotlin.coroutines.CoroutineContext;

public interface PresenterHost {
    CoroutineContext mainContext();

    /** Shows the view with the presenter's options. */
    void show(View view, models.ViewOptions options);
}
