package app.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Index searches over sorted times; inclusive says whether a time equal to the value counts. */
public final class BuildVersion {
    private BuildVersion() {
    }

    /** Index of the last time below value (or the first equal one when inclusive), or -1. */
    public static int floorIndex(long[] times, long value, boolean inclusive) {
        int index = Arrays.binarySearch(times, value);
        if (index < 0) {
            return -(index + 2);
        }
        while (--index >= 0 && times[index] == value) {
        }
        return inclusive ? index + 1 : index;
    }

    /** The list form of floorIndex. */
    @SuppressWarnings("unchecked")
    public static int floorIndexInList(List<?> times, long value, boolean inclusive) {
        List<Long> list = (List<Long>) times;
        int index = Collections.binarySearch(list, value);
        if (index < 0) {
            return -(index + 2);
        }
        while (--index >= 0 && list.get(index) == value) {
        }
        return inclusive ? index + 1 : index;
    }

    /** Index of the first time above value (or the last equal one when inclusive); times.length if none. */
    public static int ceilIndex(long[] times, long value, boolean inclusive) {
        int index = Arrays.binarySearch(times, value);
        if (index < 0) {
            return ~index;
        }
        while (++index < times.length && times[index] == value) {
        }
        return inclusive ? index - 1 : index;
    }
}
