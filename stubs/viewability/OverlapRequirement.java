/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package viewability;

public final class OverlapRequirement {
    public final OverlapArea area;
    public final float maxOverlapPercentage;

    public OverlapRequirement(OverlapArea area, float maxOverlapPercentage) {
        this.area = area;
        this.maxOverlapPercentage = maxOverlapPercentage;
    }
}
