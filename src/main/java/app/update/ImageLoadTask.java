/*
 * Background job that decodes a bitmap and passes the result to the main thread. Mode 0 reads a
 * local file path, and any other mode downloads from a URL. A decoded image is posted as an
 * ImageSetTask, which shows it in the dialog banner. A failed decode or read posts TaskRunnable
 * with code 28 to the same callback.
 */
package app.update;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.extractor.ImageCallback;
import app.util.LocaleUtils;

import analytics.TaskRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ImageLoadTask implements Runnable {
    public final int mode;
    public final String source;
    public final ImageCallback callback;

    public ImageLoadTask(int mode, String source, ImageCallback callback) {
        this.mode = mode;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Load from a local file
                Bitmap cachedImage = BitmapFactory.decodeFile(this.source);
                ImageCallback callback = this.callback;
                if (cachedImage != null) {
                    // Views may only be changed on the main thread, so the result is posted
                    // through a Handler on the main looper rather than applied here.
                    new Handler(Looper.getMainLooper()).post(new ImageSetTask(callback, cachedImage, 0));
                } else {
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(callback, 28));
                }
                return;
            }
            default: {
                // Load from a URL
                String url = this.source;
                InputStream stream = null;
                ImageCallback callback = this.callback;
                try {
                    try {
                        // This is a blocking network read, so the task must run off the main
                        // thread.
                        stream = new URL(url).openStream();
                        Bitmap loadedImage = BitmapFactory.decodeStream(stream);
                        if (loadedImage != null) {
                            new Handler(Looper.getMainLooper()).post(new ImageSetTask(callback, loadedImage, 1));
                        } else {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(callback, 28));
                        }
                    } catch (IOException e) {
                        // IOException also covers a malformed URL; it is logged and reported to
                        // the callback like a failed decode.
                        UpdateController.logger.error(null, e);
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable(callback, 28));
                    }
                } finally {
                    // Runs on every path, including when the URL never opened and stream is still
                    // null.
                    LocaleUtils.closeQuietly(stream);
                }
                return;
            }
        }
    }
}
