// Stands in for a media SDK's media file callback as the app bundles it (not served).
package listeners;

import android.net.Uri;

public interface UriCallback {
    void onSuccess(Uri uri);

    void onFailure(models.LoadError error);
}
