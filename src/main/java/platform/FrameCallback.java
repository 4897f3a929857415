package platform;

import android.view.Choreographer;

/** A frame callback posted to the choreographer while a frame is awaited. */
public interface FrameCallback extends Choreographer.FrameCallback {
}
