// Stand-in for Firebase Messaging's wakeful-intent bookkeeping (renamed; not served in this form): notes that a delivered intent was handled.
package messaging;

import android.content.Intent;
import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    /** Called once the work an intent started has finished. */
    public static void log(Intent intent) {
        Log.d("FirebaseMessaging", "Finished handling " + intent);
    }
}
