/* Stand-in for an obfuscated class of Guava's shaded copy in an SDK (not served): Ints.asList. */
package app.core3;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    private m_2() {}

    public static List<Integer> e(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int v : values) list.add(v);
        return list;
    }
}
