package app.debug;

import mediainfo.MediaTimeline;

/**
 * Gives access to a stream's tag and its {@link MediaTimeline}.
 */
public interface PlayerStream {

  /**
   * Returns the {@link MediaTimeline} of the stream.
   */
  MediaTimeline getFormat();

  /**
   * Returns the stream tag.
   */
  Object getStreamTag();
}
