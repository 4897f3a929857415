package app.sets;

/** A set of results that can be loaded in full. */
public interface ResultSetHolder {
    void loadAll();
}
