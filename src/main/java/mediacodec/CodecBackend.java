package mediacodec;

import asynccodec.CodecInterface;

/**
 * The video player's codec contract; the same buffer-by-index calls as the audio one.
 */
public interface CodecBackend extends CodecInterface {
}
