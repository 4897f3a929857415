// Stand-in for the Compose runtime's composition (runtime internals are not rebuilt): keeps the values read.
package composition;

import java.util.HashSet;

public class CompositionHandleImpl implements CompositionHandle {
    public final HashSet<Object> reads = new HashSet<>();

    public void recordRead(Object value) {
        reads.add(value);
    }
}
