package providers;

import appgraph.AppComponent;

/** Gives the binding at index of the app graph. */
public final class IndexedProvider {
    public final AppComponent component;
    public final int index;

    public IndexedProvider(AppComponent component, int index) {
        this.component = component;
        this.index = index;
    }
}
