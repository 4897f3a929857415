// Stand-in for a media player library internal (renamed; not served in this form): the codec audio renderer.
package audio;

import android.content.Context;
import android.os.Handler;

import codec.CodecSelector;
import playback.PlaybackListener;
import playback.PlaybackRenderer;

/** An audio renderer feeding its sink; no decoding here. */
public class CodecAudioRenderer extends PlaybackRenderer {
    public final Context context;
    public final CodecSelector codecSelector;
    public final Handler eventHandler;
    public final PlaybackListener eventListener;
    public final AudioSinkImpl sink;

    public CodecAudioRenderer(Context context, CodecSelector codecSelector, Handler eventHandler, PlaybackListener eventListener, AudioSinkImpl sink) {
        super(1);
        this.context = context;
        this.codecSelector = codecSelector;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.sink = sink;
    }
}
