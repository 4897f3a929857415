package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** A surface that players render to, and the players using it. */
public class VideoSurface {
    /** A player that renders to a surface. */
    public interface VideoPlayer {
        void setVideoSurface(Surface surface);
    }

    /** Holds one player. */
    public static class Holder {
        public final VideoPlayer player;

        public Holder(VideoPlayer player) {
            this.player = player;
        }
    }

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<Holder> holders = new CopyOnWriteArrayList<>();
}
