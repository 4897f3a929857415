// Stand-in for a media player library internal (renamed; not served in this form): the speed/pitch audio processor.
package audioprocessing;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/** Changes playback speed and pitch; 1.0 and 1.0 leave audio unchanged. */
public class PitchSpeedProcessor implements AudioStage {
    public float speed = 1.0f;
    public float pitch = 1.0f;
    public StreamFormat pendingInputFormat = StreamFormat.NOT_SET;
    public StreamFormat pendingOutputFormat = StreamFormat.NOT_SET;
    public StreamFormat inputFormat = StreamFormat.NOT_SET;
    public StreamFormat outputFormat = StreamFormat.NOT_SET;
    public ByteBuffer buffer = EMPTY_BUFFER;
    public ShortBuffer shortBuffer = EMPTY_BUFFER.asShortBuffer();
    public ByteBuffer outputBuffer = EMPTY_BUFFER;
    public int pendingOutputSampleRate = -1;
}
