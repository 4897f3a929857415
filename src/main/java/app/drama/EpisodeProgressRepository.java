/*
 * A lazily created shared repository that reads episode progress rows from the local database
 * through an EpisodeProgressDao. Its single query returns every row whose finished column equals
 * 1. Each row is mapped to an EpisodeProgressInfo by the dao's cursor converter.
 */
package app.drama;

import android.content.Context;
import android.database.Cursor;

import app.drama.db.DramaDatabase;
import app.drama.db.EpisodeProgressDao;
import com.telterel.core.model.EpisodeProgressInfo;

import java.util.ArrayList;

public final class EpisodeProgressRepository {

  public static volatile EpisodeProgressRepository instance;

  public final EpisodeProgressDao dao;

  public EpisodeProgressRepository(Context context) {
    this.dao = new EpisodeProgressDao(context, 1);
    DramaDatabase.getInstance(context.getApplicationContext());

    context.getApplicationContext();
  }

  /**
   * Double-checked locking on the class; the volatile field makes sure other threads see a fully
   * built instance.
   */
  public static EpisodeProgressRepository getInstance(Context context) {
    if (instance == null) {
      synchronized (EpisodeProgressRepository.class) {
        if (instance == null) {
          instance = new EpisodeProgressRepository(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /** Reads all episode progress rows marked as finished. */
  public final ArrayList<EpisodeProgressInfo> getFinishedProgress() {
    ArrayList<EpisodeProgressInfo> list = new ArrayList<>();
    Cursor cursor = null;
    try {
      // Selection arguments are strings, so the finished flag is matched against "1". Rows come
      // back in the database's default order.
      cursor =
          dao.b
              .getReadableDatabase()
              .query(
                  "episode_progress", null, "finished = ?", new String[] {"1"}, null, null, null);
      // moveToFirst returns false on an empty result, which leaves the list empty instead of null.
      if (cursor.moveToFirst()) {
        do {
          list.add(EpisodeProgressDao.cursorToProgress(cursor));
        } while (cursor.moveToNext());
      }
    } finally {
      // The cursor is closed even if the query or the row mapping throws; it is still null only
      // when the query itself failed.
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }
}
