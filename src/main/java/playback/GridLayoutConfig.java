/*
 * Immutable layout settings for one block, with a check that they belong to a given owner and hold
 * usable values.
 */
package playback;

/**
 * 一个板块的布局配置。
 */
public final class GridLayoutConfig {
    public final String ownerId;
    public final String layout; // "carousel" 或 "grid"
    public final String dataKey;
    public final int count;
    public final float aspectRatio;
    public final int spacing;

    public GridLayoutConfig(String ownerId, String layout, String dataKey, int count, float aspectRatio, int spacing) {
        this.ownerId = ownerId;
        this.layout = layout;
        this.dataKey = dataKey;
        this.count = count;
        this.aspectRatio = aspectRatio;
        this.spacing = spacing;
    }

    // 属于给定 ownerId 且各项取值可用时返回 true
    public final boolean isValidFor(String ownerId) {
        // Fails on a null ownerId on either side. layout must be exactly "carousel" or "grid",
        // case-sensitive.
        if (this.ownerId == null || !this.ownerId.equals(ownerId)) return false;
        if (!"carousel".equals(this.layout) && !"grid".equals(this.layout)) return false;
        if (dataKey == null || dataKey.isEmpty()) return false;
        // count must be at least 1; for example, 0 gives false.
        if (count <= 0) return false;
        // An aspectRatio of 0 passes; NaN, infinite or negative values fail. spacing of 0 also
        // passes.
        if (Float.isNaN(aspectRatio) || Float.isInfinite(aspectRatio) || aspectRatio < 0) return false;
        if (spacing < 0) return false;
        return true;
    }
}
