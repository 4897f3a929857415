package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** Owns the texture and surface that its players render to. */
public class SurfaceTextureOwner {
    public SurfaceTexture texture;
    public Surface surface;
    public final CopyOnWriteArrayList<Object> playerHolders = new CopyOnWriteArrayList<>();
}
