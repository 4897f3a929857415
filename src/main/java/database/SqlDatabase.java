package database;

/** An open database. */
public interface SqlDatabase {
}
