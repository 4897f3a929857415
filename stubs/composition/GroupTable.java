// Stand-in for the Compose runtime's slot table (runtime internals are not rebuilt): groups of five ints and their slots.
package composition;

import java.util.HashMap;

public class GroupTable {
    /** Five ints a group: key, flags, parent, size, first slot. */
    public int[] groups = new int[0];
    public Object[] slots = new Object[0];
    public int groupsSize;
    public int slotsSize;
    public final HashMap<Integer, Object> sourceInformationMap = new HashMap<>();

    public ActivityLifecycleObserver openReader() {
        return new ActivityLifecycleObserver(this);
    }

    public Object sourceInformationOf(int group) {
        return sourceInformationMap.get(group);
    }
}
