// Stands in for the bundled image loader's target size (coil internals in this form, not served): each side a pixel dimension or undefined.
package sizing;

import java.util.Objects;

public final class Size {
    /** Both sides undefined: load at the original size. */
    public static final Size ORIGINAL = new Size(null, null);

    public final Object width;
    public final Object height;

    public Size(Object width, Object height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Size && Objects.equals(((Size) other).width, width) && Objects.equals(((Size) other).height, height);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }

    @Override
    public String toString() {
        return "Size(width=" + (width == null ? "Undefined" : width) + ", height=" + (height == null ? "Undefined" : height) + ")";
    }
}
