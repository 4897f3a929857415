/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package viewability;

public final class VisibilityRequirement {
    public final VisibilityArea area;
    public final float minVisiblePercentage;

    public VisibilityRequirement(VisibilityArea area, float minVisiblePercentage) {
        this.area = area;
        this.minVisiblePercentage = minVisiblePercentage;
    }
}
