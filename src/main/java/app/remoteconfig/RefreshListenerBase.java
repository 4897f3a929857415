/*
 * Routes both lifecycle callbacks to the abstract refresh(); both are final, so subclasses react
 * identically to either.
 */
package app.remoteconfig;

public abstract class RefreshListenerBase implements LifecycleListener {

    @Override
    public final void onForeground() {
        refresh();
    }

    @Override
    public final void onBackground() {
        refresh();
    }

    public abstract void refresh();
}
