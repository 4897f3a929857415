// Stands in for the bundled image loader's request checks (coil internals in this form, not served).
package validation;

import android.graphics.Bitmap;

import app.view.attach.ImageRequest;

public final class RequestService {
    /** A hardware bitmap fits only a request that allows hardware bitmaps. */
    public static boolean isConfigValid(ImageRequest request, Bitmap.Config config) {
        return config != Bitmap.Config.HARDWARE || request.allowHardware;
    }
}
