// Stands in for an image-analysis SDK's bitmap callback (obfuscated internals, not served): told the decoded bitmap, then the end.
package e00;

import android.graphics.Bitmap;

public interface ResultCallback {
    void onBitmapReady(Bitmap bitmap);

    void onFinished();
}
