package painter;

import unit.Assertions;
import unit.PackedSizes;

public abstract class SizeConstants {
    public static final int ZERO_FLAGS;
    public static final long ZERO_SIZE;

    static {
        ZERO_FLAGS = 0;
        // Constant-folded size check; never fails for a zero size
        if ((1 & 1) == 0) {
            Assertions.fail("width and height must be >= 0");
        }
        // Zero width and height. ImageSizeModifier starts its drawSize here.
        ZERO_SIZE = PackedSizes.pack(0, 0, 0, 0);
    }
}
