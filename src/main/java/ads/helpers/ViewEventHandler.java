/*
 * Interface for handlers whose prepare and signal-collection methods return zl.s0_2. It also has a
 * method for raw input events and one that returns a summary string.
 */
package ads.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface ViewEventHandler {
   zl.s0_2 prepare();

   zl.s0_2 prepare(Context context);

   zl.s0_2 collectSignals(Context context, String message, View data, Activity activity);

   void onInputEvent(InputEvent event);

   String getSummary();

   zl.s0_2 collectViewSignals(Context context, String message, View data, Activity activity);
}
