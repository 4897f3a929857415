package app.holder;

/**
 * ThemeAttrs - Theme attribute IDs holder
 */
public abstract class ThemeAttrs {
    /**
     * Array of theme attribute IDs
     */
    public static final int[] THEME_ATTR_IDS = {2130968893, 2130968897};
}
