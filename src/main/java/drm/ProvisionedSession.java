package drm;

import android.os.Handler;

import androidx.media3.exoplayer.drm.ExoMediaDrm;

/**
 * A DRM session that needs the device provisioned before it can open.
 */
public abstract class ProvisionedSession {
    public ExoMediaDrm mediaDrm;
    public ExoMediaDrm.ProvisionRequest currentProvisionRequest;
    public Handler requestHandler;

    public abstract void onProvisionError(Exception cause, int errorSource);
}
