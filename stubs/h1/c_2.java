// Stands in for a shrunk Compose rectangle (not in the served Compose AARs): left a, top b_4, right c, bottom d.
package h1;

public final class c_2 {
    public final float a;
    public final float b_4;
    public final float c;
    public final float d;

    public c_2(float left, float top, float right, float bottom) {
        this.a = left;
        this.b_4 = top;
        this.c = right;
        this.d = bottom;
    }

    /** This rectangle moved by a packed offset (x in the high 32 bits, y in the low, as float bits). */
    public c_2 c(long offset) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) offset);
        return new c_2(a + x, b_4 + y, c + x, d + y);
    }
}
