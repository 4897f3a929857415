// Stands in for a view presenter's view factory as the app bundles it (SDK not served): builds the view to show, or null.
package views;

import android.view.View;

public interface ViewFactory {
    View createView();
}
