package app.sqlite;

/** Opens database connections by file name. */
public interface SqlDriver {
    SqlConnection open(String fileName);
}
