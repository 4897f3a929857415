package adload;

/**
 * One phase of an ad's load (for example the creative or its companion), with its own state.
 */
public class AdPhase {
    public final String name;
    public final LoadState loadState = new LoadState();

    public AdPhase(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
