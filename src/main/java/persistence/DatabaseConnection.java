package persistence;

import database.SqlDatabase;

/** A connection over an open database. */
public class DatabaseConnection {

    public final SqlDatabase database;

    public DatabaseConnection(SqlDatabase database) {
        this.database = database;
    }
}
