/*
 * Immutable record of a tab's tag, its TabIcon factory and its fragment class; unlike TabInfo it
 * also carries the icon factory.
 */
package app.feed.tabs;

import app.feed.host.TabIcon;

public final class TabRegistration {
    public final String tag;
    public final TabIcon factory;
    public final Class<?> fragmentClass;

    public TabRegistration(String tag, TabIcon factory,
                           Class<?> fragmentClass) {
        this.tag = tag;
        this.factory = factory;
        this.fragmentClass = fragmentClass;
    }
}
