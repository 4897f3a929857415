/* Stand-in for Tink's shaded protobuf IntArrayList (the obfuscated name is not in the served jar). */
package com.google.crypto.tink.shaded.protobuf;

import java.util.AbstractList;
import java.util.Arrays;

/** A repeated int field kept as plain ints. */
public final class a0_2 extends AbstractList<Integer> implements c0_2<Integer> {
    private int[] values = new int[10];
    private int size;

    public void addInt(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 3 / 2 + 1);
        }
        values[size++] = value;
        modCount++;
    }

    public int getInt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return values[index];
    }

    @Override
    public Integer get(int index) {
        return getInt(index);
    }

    @Override
    public boolean add(Integer value) {
        addInt(value);
        return true;
    }

    @Override
    public int size() {
        return size;
    }
}
