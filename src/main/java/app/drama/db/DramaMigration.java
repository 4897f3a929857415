package app.drama.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds only a type code. DramaDatabase registers one instance per code.
 */
public final class DramaMigration {
    public final int type;

    private final void createTable(SQLiteDatabase sQLiteDatabase, int version) {
    }

    private final void upgradeTable(SQLiteDatabase sQLiteDatabase, int version) {
    }

    private final void downgradeTable(SQLiteDatabase sQLiteDatabase, int version) {
    }

    private final void dropTable(SQLiteDatabase sQLiteDatabase, int version) {
    }

    private final void resetTable(SQLiteDatabase sQLiteDatabase, int version) {
    }

    public DramaMigration(int type) {
        this.type = type;
    }
}
