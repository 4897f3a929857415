// Stands in for BidMachine's banner sizes (BidMachine SDK, not served): the fixed sizes and adaptive ones.
package io.bidmachine;

public final class BannerAdSize {
    public static final BannerAdSize Banner = new BannerAdSize(320, 50, false);
    public static final BannerAdSize MediumRectangle = new BannerAdSize(300, 250, false);
    public static final BannerAdSize Leaderboard = new BannerAdSize(728, 90, false);
    private static final BannerAdSize[] FIXED = {Banner, MediumRectangle, Leaderboard};

    private final int width;
    private final int height;
    private final boolean adaptive;

    private BannerAdSize(int width, int height, boolean adaptive) {
        this.width = width;
        this.height = height;
        this.adaptive = adaptive;
    }

    public static BannerAdSize adaptive(int width, int height) {
        return new BannerAdSize(width, height, true);
    }

    /** The fixed size of exactly these dimensions, or null. */
    public static BannerAdSize firstFixedOrNull(int width, int height) {
        for (BannerAdSize size : FIXED) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    /** A fixed size fits only itself; an adaptive one fits any size no larger than it. */
    public boolean isSuitable(int width, int height) {
        return adaptive ? width <= this.width && height <= this.height : width == this.width && height == this.height;
    }

    public boolean isSuitable(BannerAdSize other) {
        return isSuitable(other.width, other.height);
    }
}
