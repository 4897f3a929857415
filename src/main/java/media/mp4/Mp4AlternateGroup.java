/*
 * Wraps a single integer group id as an Mp4Item value that is compared and hashed only by that id.
 */
package media.mp4;

import media.metadata.Mp4Item;

public final class Mp4AlternateGroup implements Mp4Item {
    public final int groupId;

    public Mp4AlternateGroup(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Mp4AlternateGroup)) {
            return false;
        } else {
            Mp4AlternateGroup other = (Mp4AlternateGroup) object;
            // The class is final, so the instanceof test is the same as an exact class match.
            return this.groupId == other.groupId;
        }
    }

    @Override
    public final int hashCode() {
        // Returning the id itself stays consistent with equals, which compares only the id.
        return this.groupId;
    }

    @Override
    public final String toString() {
        return "Mp4AlternateGroup: " + this.groupId;
    }
}
