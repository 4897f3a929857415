/*
 * Immutable holder for one ad placement's title, subtitle, icon and action URLs and a priority
 * that may be null, all set once in the constructor.
 */
package app.ad2;

public final class AdPlacementInfo {

    public final String title;
    public final String subtitle;
    public final String iconUrl;
    public final String actionUrl;
    public final Integer priority;

    public AdPlacementInfo(String title, String subtitle, String iconUrl, String actionUrl, Integer priority) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.actionUrl = actionUrl;
        this.priority = priority;
    }
}
