/*
 * Each DramaMigration stands for one table, chosen by type as an index into TABLES, and runs
 * create, drop, reset, upgrade or downgrade steps on a given SQLiteDatabase. Every step issues
 * CREATE TABLE IF NOT EXISTS or DROP TABLE IF EXISTS, so repeating a step does not fail because
 * the table is already there or already gone.
 */
package app.drama.db;

import android.database.sqlite.SQLiteDatabase;

public final class DramaMigration {
    public final int type;

    /** Table created for each type code, with its columns. */
    public static final String[] TABLES = {
            "drama_cache_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id TEXT, cache_time INTEGER)",
            "drama_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, drama_id TEXT, group_id TEXT, name TEXT, "
                    + "dubbed INTEGER, ep_count INTEGER, json TEXT, extra_json TEXT, cache_time INTEGER)",
            "drama_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, drama_id TEXT, add_time INTEGER, "
                    + "has_pushed INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)",
            "drama_favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, drama_id TEXT)",
            "play_progress (_id INTEGER PRIMARY KEY AUTOINCREMENT, drama_id TEXT, ep_number INTEGER, "
                    + "play_progress INTEGER, episode_progress INTEGER, finished INTEGER DEFAULT 0)",
            "episode_progress (_id INTEGER PRIMARY KEY AUTOINCREMENT, drama_id TEXT, ep_number INTEGER, "
                    + "play_progress INTEGER, episode_progress INTEGER, finished INTEGER DEFAULT 0)",
            "tag_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag_id TEXT, tag_name TEXT, gender TEXT, scope TEXT)"
    };

    /**
     * Takes the text before the first space of the definition, so type 3 gives "drama_favorites".
     */
    private String tableName() {
        String table = TABLES[type];
        return table.substring(0, table.indexOf(' '));
    }


    public final void createTable(SQLiteDatabase sQLiteDatabase, int version) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES[type]);
    }

    /**
     * IF NOT EXISTS skips a table that is already present, so columns added to its definition in
     * TABLES never reach an existing table.
     */
    public final void upgradeTable(SQLiteDatabase sQLiteDatabase, int version) {
        // Tables added in later versions are created; existing rows stay.
        createTable(sQLiteDatabase, version);
    }

    /**
     * Downgrading drops and recreates the table, so all of its rows are lost.
     */
    public final void downgradeTable(SQLiteDatabase sQLiteDatabase, int version) {
        resetTable(sQLiteDatabase, version);
    }

    public final void dropTable(SQLiteDatabase sQLiteDatabase, int version) {
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + tableName());
    }

    public final void resetTable(SQLiteDatabase sQLiteDatabase, int version) {
        dropTable(sQLiteDatabase, version);
        createTable(sQLiteDatabase, version);
    }

    /**
     * type must be 0 to 6, the indexes of TABLES. Any other value throws
     * ArrayIndexOutOfBoundsException at the first table step, not here.
     */
    public DramaMigration(int type) {
        this.type = type;
    }
}
