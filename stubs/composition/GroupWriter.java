// Stand-in for the Compose runtime's slot writer (runtime internals are not rebuilt): writes into a GroupTable's groups.
package composition;

import java.util.HashMap;

public class GroupWriter {
    public final GroupTable table;
    public boolean closed;
    /** The open parent group, or -1 when none is open. */
    public int parent = -1;
    public int[] groups;
    public int currentSlot;
    public HashMap<Integer, Object> sourceInformationMap;

    public GroupWriter(GroupTable table) {
        this.table = table;
        this.groups = table.groups;
        this.sourceInformationMap = table.sourceInformationMap;
    }

    public int groupCount() {
        return table.groupsSize;
    }

    public int parentOf(int group, int[] groups) {
        return groups[group * 5 + 2];
    }

    public int groupAddress(int group) {
        return group;
    }

    public int slotStart(int address, int[] groups) {
        return GroupArrays.slotStart(address, groups);
    }

    public Object sourceInformationOf(int group) {
        return table.sourceInformationOf(group);
    }

    /** The anchor of a group is its index. */
    public Object anchor(int group) {
        return group;
    }
}
