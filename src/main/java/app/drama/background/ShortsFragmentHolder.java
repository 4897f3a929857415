/*
 * Holds one TelteRelListFragment reference and has no behavior of its own.
 */
package app.drama.background;

public final class ShortsFragmentHolder {
    public final TelteRelListFragment fragment;

    public ShortsFragmentHolder(TelteRelListFragment fragment) {
        this.fragment = fragment;
    }
}
