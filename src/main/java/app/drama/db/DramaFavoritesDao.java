/*
 * Keeps the set of favorite drama ids in the drama_favorites table on the shared DramaDatabase.
 * addFavorite inserts an id, isFavorite checks for one, and removeFavorite deletes it.
 */
package app.drama.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.x_2;

import com.telterel.core.model.DramaFavoritesInfo;

import app.core3.AppLogger;

public final class DramaFavoritesDao extends x_2 {
    public static final AppLogger logger = new AppLogger("DramaFavoritesDao");

    public DramaFavoritesDao(Context context) {
        super(context, DramaDatabase.getInstance(context.getApplicationContext()));
    }

    public final void removeFavorite(String dramaId) {
        // Deletes every row with the id, so duplicates left by repeated addFavorite calls all go
        // at once. A null id becomes the text "null" through String.valueOf.
        this.b.getWritableDatabase().delete("drama_favorites", "drama_id = ? ", new String[]{String.valueOf(dramaId)});
    }

    public final void addFavorite(DramaFavoritesInfo dramaFavoritesInfo) {
        SQLiteDatabase writableDatabase = this.b.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("drama_id", dramaFavoritesInfo.dramaId);
        // No existing row is checked first, so adding the same id twice stores two rows;
        // isFavorite still just reports true.
        writableDatabase.insert("drama_favorites", null, contentValues);
    }

    public final boolean isFavorite(String dramaId) {
        Cursor cursor = null;
        try {
            cursor = this.b.getReadableDatabase().query("drama_favorites", null, "drama_id = ? ", new String[]{dramaId}, null, null, null);
            if (cursor.moveToFirst()) {
                return true;
            }
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
