package startup;

/**
 * The page a start-up preload loads, and which request generation asked for it.
 */
public final class PreloadTarget {
    public final String url;
    public final int generation;

    public PreloadTarget(String url, int generation) {
        this.url = url;
        this.generation = generation;
    }
}
