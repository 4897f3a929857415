// Stand-in for the Compose runtime's source-information path tracker (runtime internals are not rebuilt).
package app.compose;

import java.util.ArrayList;

import kotlin.Pair;

public class GroupSourceInfoTracker {
    public final Object source;
    public final ArrayList<Object> sourceInfos = new ArrayList<>();

    public GroupSourceInfoTracker(Object source) {
        this.source = source;
    }

    /** Records a group's source information with its offset; a group without one adds nothing. */
    public void reset(Object sourceInformation, Object offset) {
        if (sourceInformation != null) {
            sourceInfos.add(new Pair<>(sourceInformation, offset));
        }
    }
}
