package mediacodec;

import app.common2.MultiHandler;
import asynccodec.CodecInterface;
import io.bidmachine.c2_2;

/**
 * The video player's codec contract; the same buffer-by-index calls as the audio one.
 */
public interface CodecBackend extends CodecInterface {
    /** Replaces the listener told of codec events; returns whether it was set. */
    boolean setListener(MultiHandler eventListener);

    /** Runs the task under the codec callback's lock, after pending errors are rethrown. */
    void runLocked(c2_2 callback);
}
