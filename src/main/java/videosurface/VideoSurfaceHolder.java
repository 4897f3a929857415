package videosurface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

import player.PlayerSurfaceClient;

/**
 * A video surface and the players drawing into it.
 */
public final class VideoSurfaceHolder {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList<PlayerSurfaceClient> clients = new CopyOnWriteArrayList<>();
}
