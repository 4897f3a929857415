package sqlsupport;

import android.database.sqlite.SQLiteDatabase;
import app.sqlite.SqlConnection;

/**
 * A connection on an open helper's database; closing it closes the database.
 */
public class OpenHelperConnection implements SqlConnection {
    public final SQLiteDatabase database;

    public OpenHelperConnection(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void close() {
        database.close();
    }
}
