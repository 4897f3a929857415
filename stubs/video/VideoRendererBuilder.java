// Stand-in for a media player library internal (renamed; not served in this form): the codec video renderer builder.
package video;

import android.content.Context;
import android.os.Handler;

import codec.CodecSelector;
import playback.PlaybackListener;

/** Settings of a video renderer; built is set once the renderer is made from it. */
public class VideoRendererBuilder {
    public final Context context;
    public CodecSelector codecSelector;
    public long joiningTimeMs;
    public Handler eventHandler;
    public PlaybackListener eventListener;
    public int maxDroppedFramesToNotify;
    public boolean built;

    public VideoRendererBuilder(Context context) {
        this.context = context;
    }
}
