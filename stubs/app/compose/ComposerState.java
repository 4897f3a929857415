// Stand-in for the Compose runtime's composer (runtime internals are not rebuilt): its slot table and parent trace.
package app.compose;

import java.util.ArrayList;
import java.util.List;

import composition.GroupTable;

public class ComposerState {
    public final GroupTable slotTable;
    public boolean collectingSourceInfo;
    public final ArrayList<Object> parentTrace = new ArrayList<>();

    public ComposerState(GroupTable slotTable) {
        this.slotTable = slotTable;
    }

    public List<Object> parentStackTrace() {
        return parentTrace;
    }
}
