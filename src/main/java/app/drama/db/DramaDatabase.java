/*
 * Gives one shared handle to the drama.db file at schema version 4. When onCreate runs, it
 * registers a DramaMigration for each index of DramaMigration.TABLES.
 */
package app.drama.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class DramaDatabase extends DatabaseHelper {
    public static volatile DramaDatabase instance;

    public DramaDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    /**
     * Double-checked locking on the volatile field means only the first caller's context builds
     * the instance; contexts passed later are ignored.
     */
    public static DramaDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DramaDatabase.class) {
                if (instance == null)
                    instance = new DramaDatabase(context, "drama.db", 4);
            }
        }
        return instance;
    }

    @Override
    public final void onCreate() {
        // Indexes map to TABLES entries: 2 drama_history, 3 drama_favorites, 4 play_progress, 5
        // episode_progress, 1 drama_cache, 0 drama_cache_group, 6 tag_data.
        addMigration(new DramaMigration(2));
        addMigration(new DramaMigration(3));
        addMigration(new DramaMigration(4));
        addMigration(new DramaMigration(5));
        addMigration(new DramaMigration(1));
        addMigration(new DramaMigration(0));
        addMigration(new DramaMigration(6));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        super.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
    }
}
