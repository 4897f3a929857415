// Stand-in for the Compose collection library's growable int list (not served under this name).
package collection;

import java.util.Arrays;

public class MutableIntArrayList {
    public int[] content = new int[16];
    public int count;

    public void add(int value) {
        if (count == content.length) {
            content = Arrays.copyOf(content, count * 2);
        }
        content[count++] = value;
    }
}
