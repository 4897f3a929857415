package enums;

/**
 * Constants numbered from 1 that stand for the entries of a small enumeration: values(n) lists
 * the n constants in order, ordinal(constant) gives the entry's position from 0.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int[] values(int count) {
        int[] constants = new int[count];
        for (int i = 0; i < count; i++) {
            constants[i] = i + 1;
        }
        return constants;
    }

    public static int ordinal(int constant) {
        return constant - 1;
    }
}
