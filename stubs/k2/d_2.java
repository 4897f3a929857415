// Stands in for a shrunk Compose text comparator (kind 1: ranges by start offset); not served in that form.
package k2;

import java.util.Comparator;

public final class d_2 implements Comparator<c_2<?>> {
    private final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(c_2<?> left, c_2<?> right) {
        if (kind == 1) {
            return Integer.compare(left.b_4, right.b_4);
        }
        throw new IllegalStateException("d_2 kind " + kind);
    }
}
