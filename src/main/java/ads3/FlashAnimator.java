/*
 * Holds the drawing and animation state for an AdsFlashButton's shine: paint, path, offset and
 * width, running, looping and pending flags, and a DeferredTask with id 13 bound to this holder.
 */
package ads3;

import android.graphics.Paint;
import android.graphics.Path;

import app.scheduling.DeferredTask;
import com.velvotra.core.AdsFlashButton;

public final class FlashAnimator {
    public AdsFlashButton button;
    public Paint paint;
    public Path path;
    public int shineOffset = 0;
    public boolean isAnimating = false;
    public boolean isLooping = true;
    public int shineWidth;
    public boolean isPending;
    public final DeferredTask updateTask = new DeferredTask(this, 13);
}
