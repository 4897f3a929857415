// Stand-in for Play's in-app update info (app-update is not on the classpath here): the store is never reached, so no update flow is offered.
package app.support2;

import android.app.PendingIntent;

public class AppUpdateInfo {
    /** Set once the flow of this info was launched. */
    public boolean flowStarted;

    /** The intent that starts the update flow of these options; none without the store. */
    public PendingIntent getPendingIntent(AppUpdateOptions options) {
        return null;
    }
}
