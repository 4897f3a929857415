package app.animation;

/** The frame data of one animation step, overwritten on every update. */
public class FrameInfo {
    public final int kind;
    public float startFrame;
    public float endFrame;
    public Object startValue;
    public Object endValue;
    public float linearProgress;
    public float interpolatedProgress;
    public float overallProgress;

    public FrameInfo(int kind) {
        this.kind = kind;
    }
}
