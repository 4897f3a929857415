package app.pager.util;

/**
 * Scroll callbacks default to no-ops; only onPageSelected must be implemented.
 */
public abstract class PageChangeCallback {
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int i, float v, int i2) {
    }

    public abstract void onPageSelected(int i);
}
