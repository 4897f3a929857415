// Stands in for ZXing's bit matrix (zxing core, not served): the modules of an encoded barcode, row by row.
package matrix;

public class EncodedMatrix {
    public final int width;
    public final int height;
    private final boolean[] bits;

    public EncodedMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
