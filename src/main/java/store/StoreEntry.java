package store;

import java.util.List;

/** An entry loaded from the store: the paths it covers. */
public class StoreEntry {
    public final List<String> paths;

    public StoreEntry(List<String> paths) {
        this.paths = paths;
    }
}
