package common;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ListUtils {

    public static <T> ArrayList<T> toArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /**
     * The retry delay after count failures: (count - first) steps of step ms, at most cap ms.
     * With (count, 1, 1000, 5000): 0, 1000, 2000 ... 5000.
     */
    public static int cappedDelay(int count, int first, int step, int cap) {
        return Math.min((count - first) * step, cap);
    }
}
