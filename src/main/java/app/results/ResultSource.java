package app.results;

/** Where a result is read from. */
public interface ResultSource {
}
