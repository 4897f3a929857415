/* Stand-in for an ad SDK's screenshot callback (not served). */
package screenshot;

import android.graphics.Bitmap;

public interface ScreenshotListener {
    void onScreenshot(Bitmap bitmap);

    void onError();
}
