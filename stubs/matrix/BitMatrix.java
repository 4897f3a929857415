// Stands in for ZXing's packed bit matrix (zxing core is not a dependency): the modules of an encoded barcode.
package matrix;

/** A barcode's modules packed 32 to an int, row by row. */
public final class BitMatrix extends EncodedMatrix {
    public final int rowSize;
    public final int[] bits;

    public BitMatrix(int width, int height) {
        super(width, height);
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    @Override
    public boolean get(int x, int y) {
        return ((bits[y * rowSize + x / 32] >>> (x & 31)) & 1) != 0;
    }

    @Override
    public void set(int x, int y) {
        bits[y * rowSize + x / 32] |= 1 << (x & 31);
    }
}
