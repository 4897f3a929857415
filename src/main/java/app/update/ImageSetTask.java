/*
 * Main-thread step that puts a loaded bitmap into the banner image of the UpdateDialog held by the
 * callback, then makes the banner visible.
 */
package app.update;

import android.graphics.Bitmap;
import android.view.View;

import app.extractor.ImageCallback;

public final class ImageSetTask implements Runnable {
    public final int mode;
    public final Bitmap bitmap;
    public final ImageCallback callback;

    public ImageSetTask(ImageCallback callback, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        UpdateDialog dialog = (UpdateDialog) this.callback.target;
        // Skipped when the fragment was detached from its activity while the image was loading.
        if (!dialog.isDetached()) {
            dialog.bannerImage.setImageBitmap(this.bitmap);
            dialog.bannerImage.setVisibility(View.VISIBLE);
        }
    }
}
