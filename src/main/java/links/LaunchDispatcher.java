package links;

import android.content.Context;
import android.content.Intent;

/** Opens a launch request and tells the callback whether an activity took it. */
public final class LaunchDispatcher {
    /** An intent and the context that starts it. */
    public static final class LaunchRequest {
        public final Context context;
        public final Intent intent;

        public LaunchRequest(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }
    }

    private LaunchDispatcher() {
    }

    public static void dispatch(LaunchRequest request, ClickCallback callback) {
        try {
            request.context.startActivity(request.intent);
            callback.execute(ClickResult.OPENED);
        } catch (RuntimeException e) {
            callback.execute(ClickResult.FAILED);
        }
    }
}
