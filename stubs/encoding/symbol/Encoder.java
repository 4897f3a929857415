// Stands in for ZXing's Data Matrix mode encoder (zxing core, not served).
package encoding.symbol;

import encoding.state.EncoderState;

public interface Encoder {
    void encode(EncoderState state);
}
