package frame;

import android.view.Choreographer;

/** Asks for the next vsync from its choreographer and counts the frames it sees. */
public class VsyncCallback implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;
    public long frames;

    public VsyncCallback(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
        frames++;
    }
}
