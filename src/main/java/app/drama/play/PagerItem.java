package app.drama.play;

/** Represents an item in the ViewPager2 (either an episode or an ad page). */
public interface PagerItem {}
