// Stands in for ZXing's Data Matrix symbol sizes (zxing core, not served): the square ECC 200 symbols by data capacity.
package encoding.symbol;

public final class SymbolSize {
    private static final int[] CAPACITIES = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};

    public final int capacity;

    private SymbolSize(int capacity) {
        this.capacity = capacity;
    }

    /** The smallest symbol holding the given number of data codewords. */
    public static SymbolSize lookup(int dataCodewords) {
        for (int capacity : CAPACITIES) {
            if (dataCodewords <= capacity) {
                return new SymbolSize(capacity);
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
    }
}
