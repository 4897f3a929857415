// Stand-in for an image loading library internal (renamed): the GIF drawable.
package gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A GIF drawable; state.frameLoader holds its frames. */
public class AnimatedGifDrawable extends Drawable {
    public static class State {
        public final Object frameLoader;

        public State(Object frameLoader) {
            this.frameLoader = frameLoader;
        }
    }

    public final State state;

    public AnimatedGifDrawable(FrameLoader frameLoader) {
        this.state = new State(frameLoader);
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
