package app.source;

/**
 * Where the playing episode's data comes from.
 */
public class DataSource {
    public final Object source;

    public DataSource(Object source) {
        this.source = source;
    }
}
