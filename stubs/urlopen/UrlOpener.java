// Stands in for the BidMachine SDK's link opener (not served): opens links and videos with the apps that handle them.
package urlopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import q00.LaunchError;
import q00.LaunchReporter;
import q00.LinkUtils;
import t3.LaunchCallback;

public final class UrlOpener {

    /** Opens a link of one kind. */
    public static final class Handler {

        private final String mimeType;

        Handler(String mimeType) {
            this.mimeType = mimeType;
        }

        public void handle(Context context, Uri uri, LaunchCallback callback) {
            if (uri == null || uri.getScheme() == null) {
                LaunchReporter.reportFailure(LaunchError.GENERIC, callback);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mimeType != null) {
                intent.setDataAndType(uri, mimeType);
            } else {
                intent.setData(uri);
            }
            try {
                context.startActivity(intent);
                LaunchReporter.reportSuccess(callback);
            } catch (ActivityNotFoundException e) {
                LaunchReporter.reportFailure(LaunchError.NO_ACTIVITY, callback);
            }
        }
    }

    public static final Handler videoHandler = new Handler("video/*");
    public static final Handler browserHandler = new Handler(null);

    private UrlOpener() {
    }

    public static void openUrl(Context context, String url, LaunchCallback callback) {
        browserHandler.handle(context, LinkUtils.parseUriOrNull(url), callback);
    }
}
