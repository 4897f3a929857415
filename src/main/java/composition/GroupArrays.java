package composition;

/** Reads the packed group records of a slot table: five ints a group, the slot start at offset 4. */
public final class GroupArrays {
    private GroupArrays() {
    }

    public static int slotStart(int group, int[] groups) {
        return groups[group * 5 + 4];
    }
}
