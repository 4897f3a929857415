/*
 * Creates Request values that pair a URL with an application context; the package-private
 * constructor leaves create as the way in from outside.
 */
package requests;

import android.content.Context;

/**
 * Builds requests.
 */
public final class Requests {
    private Requests() {
    }

    public static Request create(Context context, String url) {
        // Keeping the application context stops a request from holding on to an activity.
        return new Request(context.getApplicationContext(), url);
    }

    /** A GET request to one url. */
    public static final class Request {
        public final Context context;
        public final String url;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }
    }
}
