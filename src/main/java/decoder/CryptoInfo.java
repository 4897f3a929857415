package decoder;

import android.media.MediaCodec;

/** The encryption data of one sample, in the form the codec takes. */
public class CryptoInfo {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
