// Stand-in for the Compose runtime's slot reader (runtime internals are not rebuilt): reads a GroupTable's groups and slots.
package composition;

public class ActivityLifecycleObserver {
    static final int NODE = 0x40000000;
    static final int OBJECT_KEY = 0x20000000;
    static final int MARK = 0x04000000;

    public final GroupTable table;
    public final int[] groups;
    public final int groupsSize;
    public final int slotsSize;
    public boolean closed;

    public ActivityLifecycleObserver(GroupTable table) {
        this.table = table;
        this.groups = table.groups;
        this.groupsSize = table.groupsSize;
        this.slotsSize = table.slotsSize;
    }

    public boolean isNode(int group) {
        return (groups[group * 5 + 1] & NODE) != 0;
    }

    public Object node(int group) {
        return isNode(group) ? table.slots[GroupArrays.slotStart(group, groups)] : null;
    }

    public boolean hasObjectKey(int group) {
        return (groups[group * 5 + 1] & OBJECT_KEY) != 0;
    }

    public int groupKey(int group) {
        return groups[group * 5];
    }

    public Object objectKey(int group, int[] groups) {
        if ((groups[group * 5 + 1] & OBJECT_KEY) == 0) {
            return null;
        }
        int node = (groups[group * 5 + 1] & NODE) != 0 ? 1 : 0;
        return table.slots[GroupArrays.slotStart(group, groups) + node];
    }

    public Object groupGet(int group, int index) {
        int start = GroupArrays.slotStart(group, groups);
        int end = group + 1 < groupsSize ? GroupArrays.slotStart(group + 1, groups) : slotsSize;
        return start + index < end ? table.slots[start + index] : null;
    }

    public boolean containsMark(int group) {
        return (groups[group * 5 + 1] & MARK) != 0;
    }

    public int parent(int group) {
        return groups[group * 5 + 2];
    }

    /** The anchor of a group is its index. */
    public Object anchor(int group) {
        return group;
    }

    public void close() {
        closed = true;
    }
}
