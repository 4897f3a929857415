package app.dispatch;

import android.os.Build;

import java.util.Arrays;

/** Platform level and the index searches and clamps the media code uses. */
public final class NumberUtil {
    /** The platform's API level, under the names its readers use. */
    public static final int value = Build.VERSION.SDK_INT;
    public static final int level = value;
    public static final int base = value;

    private NumberUtil() {
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Index of the last element below value, or of the first one equal to it when inclusive; never
     * below 0, so a value before every element gives 0.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return Math.max(0, index);
    }

    /**
     * Index of the first element above value, or of the last one equal to it when inclusive; a
     * value after every element gives array.length.
     */
    public static int searchCeil(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        while (++index < array.length && array[index] == value) {
        }
        return inclusive ? index - 1 : index;
    }
}
