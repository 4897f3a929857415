// Stands in for a media SDK's bitmap load callback as the app bundles it (not served).
package callbacks;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(models.LoadError error);
}
