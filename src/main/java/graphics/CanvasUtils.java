/*
 * Draws a bitmap onto a RecordingCanvas at the origin with no Paint.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.RecordingCanvas;

public abstract class CanvasUtils {
    public static void drawBitmap(RecordingCanvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
