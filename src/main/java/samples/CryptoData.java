package samples;

import android.media.MediaCodec;

/**
 * Encryption data of one sample, in the form the platform codec takes.
 */
public final class CryptoData {
    public final MediaCodec.CryptoInfo frameworkInfo = new MediaCodec.CryptoInfo();
}
