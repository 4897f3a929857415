package app.drama.play;

/** Represents an ad page in the ViewPager2. */
public final class AdPagerItem implements PagerItem {}
