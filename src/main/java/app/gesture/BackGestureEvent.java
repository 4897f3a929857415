package app.gesture;

/**
 * A step of a predictive back gesture: how far it went, where the touch is, which edge it came
 * from and when the frame was drawn.
 */
public class BackGestureEvent {
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final int swipeEdge;
    public final long frameTimeMillis;

    public BackGestureEvent(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }
}
