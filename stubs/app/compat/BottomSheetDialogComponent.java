// Stands in for the bundled appcompat delegate implementation (not served in this form): the context it serves.
package app.compat;

import android.content.Context;

public class BottomSheetDialogComponent extends StrictModeHelper {
    public final Context context;

    public BottomSheetDialogComponent(Context context) {
        this.context = context;
    }
}
