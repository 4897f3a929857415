// Stands in for ZXing's Data Matrix encoder context (zxing core, not served): the message, position, codewords and symbol.
package encoding.state;

import encoding.symbol.SymbolSize;

public final class EncoderState {
    public final String message;
    public final Object output = new StringBuilder();
    public int position;
    public int nextMode = -1;
    public Object symbol;

    public EncoderState(String message) {
        this.message = message;
    }

    public boolean hasMoreChars() {
        return position < message.length();
    }

    public char currentChar() {
        return message.charAt(position);
    }

    public void write(char codeword) {
        ((StringBuilder) output).append(codeword);
    }

    /** Picks the smallest symbol for the codeword count unless the current one still fits. */
    public void updateSymbol(int codewordCount) {
        if (symbol == null || codewordCount > ((SymbolSize) symbol).capacity) {
            symbol = SymbolSize.lookup(codewordCount);
        }
    }
}
