/*
 * Follows a link's HTTP redirects and then opens the final address on the main thread. run() first
 * calls resolve, which blocks on network requests and so must run off the main thread. It then
 * posts the launch request and the constructor's callback to the main looper's Handler.
 */
package worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

import links.ClickCallback;
import links.LaunchDispatcher;
import links.UrlUtils;

/** Follows a remote link's redirects off the main thread, then opens where it ends. */
public final class UrlLaunchTask implements Runnable {
    public static final int MAX_REDIRECTS = 5;

    public final Context context;
    public final String url;
    public final ClickCallback callback;
    public final int kind;

    public UrlLaunchTask(Context context, String url, ClickCallback callback, int kind) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.kind = kind;
    }

    /** The last location the redirects lead to; the given URL when it does not redirect or cannot be read. */
    public static String resolve(String url) {
        String current = url;
        // Makes at most five hops, and stops as soon as the current address is not remote.
        for (int i = 0; i < MAX_REDIRECTS && UrlUtils.isRemoteUrl(current); i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                int code;
                String location;
                try {
                    // Redirects are not followed automatically, so each Location header can be
                    // read and counted against the limit.
                    connection.setInstanceFollowRedirects(false);
                    code = connection.getResponseCode();
                    location = connection.getHeaderField("Location");
                } finally {
                    connection.disconnect();
                }
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                // A relative Location is resolved against the current address.
                current = new URL(new URL(current), location).toString();
            } catch (Exception e) {
                break;
            }
        }
        return current;
    }

    @Override
    public void run() {
        String target = resolve(url);
        new Handler(Looper.getMainLooper()).post(() -> LaunchDispatcher.dispatch(UrlUtils.createLaunchRequest(context, target), callback));
    }
}
