/* Stand-in for an ad SDK's PixelCopy listener (not served): hands the copied bitmap on, or reports the failure. */
package screenshot;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class ScreenshotCopy implements PixelCopy.OnPixelCopyFinishedListener {
    private final ScreenshotListener listener;
    private final Bitmap bitmap;

    public ScreenshotCopy(ScreenshotListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            listener.onScreenshot(bitmap);
        } else {
            listener.onError();
        }
    }
}
