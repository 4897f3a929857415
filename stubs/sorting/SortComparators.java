/* Stand-in for a BidMachine SDK comparator (not served). Kind 20 orders viewability metric requirements by
 * the kind they set, in the order the config reader checks them: geometry, visibility, lifecycle, overlap. */
package sorting;

import io.bidmachine.protobuf.sdk.MetricRequirement;

import java.util.Comparator;

public final class SortComparators implements Comparator<Object> {
    public final int kind;

    public SortComparators(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(rank((MetricRequirement) a), rank((MetricRequirement) b));
    }

    private static int rank(MetricRequirement r) {
        if (r.hasGeometry()) return 0;
        if (r.hasVisibility()) return 1;
        if (r.hasLifecycle()) return 2;
        if (r.hasOverlap()) return 3;
        return 4;
    }
}
