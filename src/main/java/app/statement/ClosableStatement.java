/*
 * Base for SQLite statements tied to one Connection and one SQL string. A closed flag is tested by
 * checkOpen, which refuses further use once the statement is closed.
 */
package app.statement;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p1_2;

import database.Connection;

public abstract class ClosableStatement implements sqlite.SQLiteStatement {

    public final String sql;
    public final Connection connection;
    public boolean closed;

    public ClosableStatement(Connection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    public final void checkOpen() {
        if (this.closed) {
            p1_2.x(21, "statement is closed");
            throw null;
        }
    }
}
