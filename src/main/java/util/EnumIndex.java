package util;

/** The index of a log level, counted from 1. */
public final class EnumIndex {
    private EnumIndex() {
    }

    public static int indexOf(int level) {
        return level - 1;
    }
}
