package app.debug;

import app.extractor.ImageCallback;
import buffers.InputBuffer;
import clocks.ClockState;
import config.RendererConfig;
import io.bidmachine.media3.common.b_2;
import mediainfo.FormatBuilder;
import mediainfo.MediaTimeline;
import playback.media.DramaEpisode;
import playback.media.SampleStream;
import playercore.PlayerIdentity;
import playercore.Preconditions2;

/**
 * An abstract base class for {@link PlaybackRenderer} implementations that read their samples
 * from a {@link SampleStream}.
 */
public abstract class BaseRenderer implements PlaybackRenderer {

  public final int trackType;

  public RendererListener listener;
  public RendererConfig rendererCapabilitiesHolder;
  public int trackIndex;
  public int rendererState;
  public PlayerIdentity sampleStream;
  public b_2[] streamFormats;
  public long streamOffset;
  public long lastTimestampUs;
  public long readingPositionUs;
  public boolean streamIsFinal;
  public boolean isPendingReset;
  public ClockState mediaClock;
  public SampleStream streamSource;
  public final ImageCallback formatHolder;
  public final Object lock = new Object();

  /**
   * @param trackType The track type that the renderer handles.
   */
  public BaseRenderer(int trackType) {
    this.trackType = trackType;
    formatHolder = new ImageCallback();
    // Long.MIN_VALUE marks the end of the stream. replaceStream swaps it for the start position,
    // and readSource sets it again at end of stream.
    lastTimestampUs = Long.MIN_VALUE;
    playbackState = MediaTimeline.EMPTY;
  }

  /**
   * Bitwise OR of the flags, with 0x80 always set. For example, (4, 0x10, 0x20, 0) gives 0xB4.
   */
  public static int combineCapabilities(
      int trackTypeCapabilities, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
    return trackTypeCapabilities | adaptiveSupport | tunnelingSupport | 0x80 | hardwareAcceleration;
  }

  /**
   * The low three bits give the support level. Level 4 is accepted; level 3 is accepted only when
   * exceeding capabilities is allowed. For example, 0x14 passes, while 0x13 passes only with the
   * flag set.
   */
  public static boolean isFormatSupported(int supportLevel, boolean allowExceedsCapabilities) {
    int maskedSupport = supportLevel & 7;
    return maskedSupport == 4 || allowExceedsCapabilities && maskedSupport == 3;
  }

  public MediaTimeline playbackState;

  public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    // Do nothing.
  }

  public final void replaceStream(
          b_2[] formats,
          SampleStream stream,
          long startPositionUs,
          long offsetUs,
          DramaEpisode mediaPeriodId) {
    // A stream cannot be replaced once it is marked final.
    Preconditions2.checkState(!streamIsFinal);
    this.streamSource = stream;
    // A timestamp from an earlier stream is kept; only the end-of-stream marker is replaced.
    if (lastTimestampUs == Long.MIN_VALUE) {
      lastTimestampUs = startPositionUs;
    }
    streamFormats = formats;
    streamOffset = offsetUs;
    onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId);
  }

  public final boolean hasReadStreamToEnd() {
    return lastTimestampUs == Long.MIN_VALUE;
  }

  public RendererClock getMediaClock() {
    return null;
  }

  @Override
  public void handleMessage(int what, Object object) {}

  public int getMixedMimeTypeSupport() {
    return 0;
  }

  /**
   * Creates a {@link PlaybackRendererException} for this renderer.
   *
   * @param cause The cause of the exception.
   * @param format The current {@link b_2} of the renderer.
   * @param isRecoverable If the error is recoverable by disabling and re-enabling a renderer.
   * @param errorCode The error code of the exception.
   */
  public final PlaybackRendererException createRendererException(
      Exception cause,
      b_2 format,
      boolean isRecoverable,
      int errorCode) {
    // The support level stays 4 when there is no format, when this is a nested call, or when the
    // query throws.
    int maskedSupport = 4;
    if (format != null && !isPendingReset) {
      // Prevent re-entry while the format support is queried.
      isPendingReset = true;
      try {
        maskedSupport = supportsFormat(format) & 7;
      } catch (PlaybackRendererException e) {
        // Ignore, we are already failing.
      } finally {
        isPendingReset = false;
      }
    }
    return new PlaybackRendererException(
        1,
        cause,
        errorCode,
        getName(),
        trackIndex,
        format,
        format == null ? 4 : maskedSupport,
        isRecoverable);
  }

  /** Called when the renderer is enabled. */
  public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {}

  /**
   * Called when a stream is set.
   *
   * @param formats The enabled formats.
   * @param startPositionUs The start position of the stream.
   * @param offsetUs The offset that will be added to the buffer timestamps.
   * @param mediaPeriodId The {@link DramaEpisode} of the stream.
   */
  public void onStreamChanged(
      b_2[] formats,
      long startPositionUs,
      long offsetUs,
      DramaEpisode mediaPeriodId)
  {
    // Do nothing.
  }

  public void onInit() {}
  public void onRelease() {}
  public void onReset() {}
  public void onStarted() {}
  public void onStopped() {}

  /**
   * Reads from the current stream. A result of -4 means a buffer was read and -5 a format; an
   * end of stream that is not final gives -3.
   */
  public final int readSource(
      ImageCallback formatHolder,
      InputBuffer buffer,
      int readFlags) {
    int result = streamSource.readData(formatHolder, buffer, readFlags);
    switch(result){
      case -4:
        if (buffer.hasFlag(4)) {
          lastTimestampUs = Long.MIN_VALUE;
          return streamIsFinal ? result : -3;
        }
        // Shifts into renderer time. For example, a 2,000 µs sample with a 1,000,000 µs offset
        // becomes 1,002,000 µs. lastTimestampUs keeps the largest value seen.
        buffer.timeUs += streamOffset;
        lastTimestampUs = Math.max(lastTimestampUs, buffer.timeUs);
        break;
      case -5:
        b_2 format = (b_2) formatHolder.format;
        long subsampleOffsetUs = format.s;
        // Long.MAX_VALUE leaves the format unchanged. Any other subsample offset is rebuilt with
        // streamOffset added.
        if (subsampleOffsetUs != Long.MAX_VALUE) {
          FormatBuilder builder = format.a();
          builder.subsampleOffsetUs = subsampleOffsetUs + streamOffset;
          formatHolder.format = new b_2(builder);
        }
        break;
      default:
        break;
    }
    return result;
  }

    public abstract String getName();

    public abstract boolean isReady();

    public abstract boolean isEnded();

    public abstract void onDisabled();

    public abstract void onPositionReset(long positionUs, boolean joining);

    public abstract void render(long positionUs, long elapsedRealTimeUs);

    public abstract int supportsFormat(b_2 format) throws PlaybackRendererException;

}
