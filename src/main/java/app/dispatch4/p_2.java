package app.dispatch4;

import java.util.AbstractList;

/** The constants of an enum class as a list, in declaration order. */
public final class p_2 extends AbstractList<Object> {
    private final Object[] values;

    public p_2(Object[] values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
