/*
 * Passes camera-motion metadata samples from a media stream to a CameraMotionListener.
 * handleMessage installs the listener, and render reads samples slightly ahead of playback and
 * forwards each parsed rotation. Position resets and disabling both call onCameraMotionReset, and
 * lastTimestampUs links render and onPositionReset.
 */
package media.camera;

import app.adapter.TaggedAdapter;

import decoder.InputBuffer;

import java.nio.ByteBuffer;

import renderer.BaseRenderer;

import util.Util;
import util.VersionReader;

public final class CameraMotionRenderer extends BaseRenderer {

  public CameraMotionListener listener;
  public final InputBuffer buffer;
  public final VersionReader scratch;
  /**
   * Timestamp of the newest sample read; set to Long.MIN_VALUE on reset so render starts reading
   * again at once.
   */
  public long lastTimestampUs;

  public CameraMotionRenderer() {
    super(6);
    buffer = new InputBuffer(1);
    scratch = new VersionReader();
  }

  @Override
  public final String getName() {
    return "CameraMotionRenderer";
  }

  @Override
  public final void handleMessage(int messageType, Object message) {
    // Only type 8 sets the listener, a later one replaces it, and other types are ignored.
    if (messageType == 8) {
      listener = (CameraMotionListener) message;
    }
  }

  @Override
  public final void onPositionReset(long positionUs, boolean joining) {
    lastTimestampUs = Long.MIN_VALUE;
    CameraMotionListener currentListener = listener;
    if (currentListener != null) {
      currentListener.onCameraMotionReset();
    }
  }

  @Override
  public final void render(long positionUs, long elapsedRealtimeUs) {
    // Reads up to 100000 us ahead: at positionUs 2000000 it keeps reading until a sample stamped
    // 2100000 or later has been read.
    while (!hasReadStreamToEnd() && lastTimestampUs < 100000L + positionUs) {
      buffer.clear();
      TaggedAdapter formatHolder = adapter;
      formatHolder.clear();
      // Any result other than -4, or flag 4 on the buffer, ends this call; reading resumes on the
      // next render.
      if (readSource(formatHolder, buffer, 0) != -4
          || buffer.hasFlag(4)) {
        return;
      }
      lastTimestampUs = buffer.timeUs;

      float[] rotation = null;

      // Samples stamped before streamEndUs are consumed without being parsed.
      boolean needsMapping = lastTimestampUs < streamEndUs;
      if (listener != null && !needsMapping) {
        buffer.flip();
        ByteBuffer metadataBuffer = buffer.data;
        int sdkInt = Util.SDK_INT;
        // Metadata is a 4-byte header followed by three floats.
        if (metadataBuffer.remaining() == 16) {
          scratch.reset(metadataBuffer.array(), metadataBuffer.limit());
          scratch.setPosition(metadataBuffer.arrayOffset() + 4);
          rotation = new float[3];
          for (int i = 0; i < 3; i++) {
            rotation[i] = Float.intBitsToFloat(scratch.readInt());
          }
        }
      }

      if (rotation != null) {
        // A sample at 5000000 with streamOffsetUs 1000000 reaches the listener as 4000000.
        listener.onCameraMotion(lastTimestampUs - streamOffsetUs, rotation);
      }
    }
  }

  @Override
  public final boolean isReady() {
    return true;
  }

  @Override
  public final int supportsFormat(io.bidmachine.media3.common.b_2 format) {
    // Only format.n equal to the camera-motion MIME type gets a nonzero capability.
    return "application/x-camera-motion".equals(format.n)
        ? BaseRenderer.create(4, 0, 0, 0)
        : BaseRenderer.create(0, 0, 0, 0);
  }

  @Override
  public final boolean canRenderWithoutData() {
    return true;
  }

  @Override
  public final void onDisabled() {
    CameraMotionListener currentListener = listener;
    if (currentListener != null) {
      currentListener.onCameraMotionReset();
    }
  }
}
