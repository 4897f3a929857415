/*
 * Pairs a tab's tag, which TabController.selectTab matches, with its fragment class.
 */
package app.feed.tabs;

public final class TabInfo {
    public final String tag;
    public final Class<?> fragmentClass;

    public TabInfo(String tag, Class<?> fragmentClass) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
    }
}
