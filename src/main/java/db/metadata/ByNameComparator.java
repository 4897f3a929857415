/*
 * Orders entries by name: kind 0 compares IndexInfo entries, and any other kind compares
 * NamedEntry entries. Kotlin's compareValues places a null name before any non-null one.
 */
package db.metadata;

import java.util.Comparator;

import entries.NamedEntry;
import kotlin.comparisons.ComparisonsKt;

public final class ByNameComparator implements Comparator {
    public final int kind;

    public ByNameComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((IndexInfo) obj).name, ((IndexInfo) obj2).name);
            default:
                return ComparisonsKt.compareValues(((NamedEntry) obj).name, ((NamedEntry) obj2).name);
        }
    }
}
