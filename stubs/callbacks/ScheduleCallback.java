/* Stand-in for a datatransport schedule callback of Firebase Messaging (not served); kind 5 logs a failed schedule. */
package callbacks;

import android.util.Log;

public final class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }

    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("FirebaseMessaging", "Failed to send delivery metrics", error);
        }
    }
}
