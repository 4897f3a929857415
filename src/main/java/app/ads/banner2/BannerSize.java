package app.ads.banner2;

/**
 * Represents standard banner ad sizes.
 */
public enum BannerSize {
    /**
     * setBannerSize maps this size through its fallback branch rather than a case of its own.
     */
    Size_320x50,    // BANNER (320x50)
    Size_300x250,   // MEDIUM_RECTANGLE (300x250)
    Size_728x90     // LEADERBOARD (728x90)
}
