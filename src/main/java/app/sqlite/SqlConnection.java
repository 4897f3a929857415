package app.sqlite;

/** An open database connection. */
public interface SqlConnection extends AutoCloseable {
}
