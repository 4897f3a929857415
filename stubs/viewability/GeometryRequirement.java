/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package viewability;

public final class GeometryRequirement {
    public final boolean visible;
    public final Float minAlpha;
    public final Integer minWidth;
    public final Integer minHeight;

    public GeometryRequirement(boolean visible, Float minAlpha, Integer minWidth, Integer minHeight) {
        this.visible = visible;
        this.minAlpha = minAlpha;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
