// Stands in for ZXing's Data Matrix encoder look-ahead (zxing core, not served): which encodation mode suits the rest of the message.
package encoding.lookahead;

public final class EncoderHelper {
    private EncoderHelper() {
    }

    /** ASCII (0) once the message is used up, else the current mode is kept. */
    public static int lookAhead(CharSequence message, int position, int currentMode) {
        return position >= message.length() ? 0 : currentMode;
    }
}
