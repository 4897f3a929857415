/*
 * Keeps a local SQLite cache, "shortvideo.db" at version 1. The videoplay table holds episode rows
 * keyed by "vid_dramaNum", and the videoinfo table holds drama rows keyed by vid. saveVideoList
 * writes a batch of episodes and their drama in one transaction; updateLastPlay rewrites the
 * lastplay marker; deleteExpired drops rows saved more than a day ago; clearAll empties videoplay.
 * Each data method is synchronized on the shared instance and closes the database when it
 * finishes, so the next call opens it again.
 */
package app.dispatch4;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.Episodes;

import java.util.ArrayList;

import logging.LogConfig;

public final class VideoDatabase extends SQLiteOpenHelper {

    public static VideoDatabase instance;

    /**
     * There is one instance per process, built from the first Application passed in; later
     * arguments are ignored.
     */
    public synchronized static VideoDatabase getInstance(Application application) {
        if (instance == null) {
            instance = new VideoDatabase(application, "shortvideo.db", null, 1);
        }
        return instance;
    }

    public VideoDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 删除保存超过一天的数据
     */
    public synchronized void deleteExpired() {
        SQLiteDatabase db;
        if ((db = this.getWritableDatabase()) == null) return;
        String sql = "DELETE FROM videoplay WHERE savetime < ?";
        try {
            // The cutoff is now minus 86,400,000 ms. For example, a row saved at 1,000,000,000 ms
            // is removed once the clock passes 1,086,400,000.
            long time = System.currentTimeMillis() - 60 * 60 * 1000L * 24;
            db.beginTransaction();
            // savetime is inserted as a string of digits. The declared type long gives the column
            // numeric affinity, so the values are stored and compared as numbers.
            db.execSQL(sql, new Object[]{time});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful ran, so an SQL error
            // deletes nothing.
            db.endTransaction();
            db.close();
        }
    }


    /**
     * 更新lastplay：lastPlay为0时更新该剧的所有剧集，否则只更新 vid_dramaNum 对应的剧集
     */
    public synchronized void updateLastPlay(int vid, int lastPlay, int dramaNum) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (lastPlay == 0) {
                db.beginTransaction();
                db.execSQL("UPDATE videoplay SET lastplay = ? WHERE vid = ?",
                        new Object[]{String.valueOf(lastPlay), String.valueOf(vid)});
            }else{
                db.beginTransaction();
                // The id uses the same form saveVideoList writes: vid 12 and dramaNum 3 target
                // "12_3".
                db.execSQL("UPDATE videoplay SET lastplay = ? WHERE id = ?",
                        new Object[]{String.valueOf(lastPlay), String.valueOf(vid+"_"+dramaNum)});
            }
            // One commit covers whichever branch ran. An exception skips it, and endTransaction
            // then discards the update.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            String message = "update error:" + e.getMessage();
            if (LogConfig.debug) {
                Log.e("JOWOSdk", message);
            }
        } finally {
            db.endTransaction();
            db.close();
        }
    }


    public synchronized void saveVideoList(ArrayList<Episodes> list) {
        SQLiteDatabase db;
        if ((db = this.getWritableDatabase()) == null) return;
        try {
            // If the first episode has no DramaInfo, the videoinfo row is written from this new
            // DramaInfo. An empty list still writes such a row.
            DramaInfo pvi = new DramaInfo();
            db.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                Episodes pvm = list.get(i);
                // Only the first episode supplies the drama row, since every episode from
                // TypedResponseCallback shares one DramaInfo.
                if (i == 0) {
                    if (pvm.getDramaInfo() != null) {
                        pvi = pvm.getDramaInfo();
                    }
                }
                ContentValues values = new ContentValues();
                // The key is "vid_dramaNum", so vid 12 episode 3 becomes "12_3". CONFLICT_REPLACE
                // then overwrites an episode that is fetched again instead of failing.
                values.put("id", "" + pvm.getVid() + "_" + pvm.getDramaNum());
                values.put("dramainfo", "");
                values.put("vid", "" + pvm.getVid());
                values.put("dramanum", "" + pvm.getDramaNum());
                values.put("language", "" + pvm.getLanguage());

                values.put("fileid", "" + pvm.getFileId());
                values.put("playersign", "" + pvm.getPlayerSign());
                values.put("savetime", "" + pvm.getSaveTime());
                values.put("expiretime", "" + pvm.getExpireTime());
                // Only the episode whose number equals the drama's dramaNum gets "1". For example,
                // dramaNum 5 marks episode 5 and every other episode gets "0".
                values.put("lastplay", pvm.getDramaInfo() != null
                        && pvm.getDramaNum() == pvm.getDramaInfo().getDramaNum() ? "1" : "0");
                db.insertWithOnConflict("videoplay", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            ContentValues values = new ContentValues();
            values.put("vid", "" + pvi.getVid());
            values.put("name", pvi.getName());
            values.put("description", pvi.getDescription());
            values.put("language", "" + pvi.getLanguage());
            values.put("dramaCount", "" + pvi.getDramaCount());

            values.put("cover", "" + pvi.getCover());
            // videoinfo has no column for the horizontal cover, so it is kept in extra1.
            values.put("extra1", "" + pvi.getCoverHor());
            values.put("isDubbing", "" + pvi.getIsDubbing());
            // The drama row is replaced by vid. dramaNum is not stored here; it lives only in the
            // lastplay flags.
            db.insertWithOnConflict("videoinfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            String message = "saveVideoList error " + e.getMessage();
            if (LogConfig.debug) {
                Log.e("JOWOSdk", message);
            }
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    public synchronized void clearAll() {
        SQLiteDatabase db;
        if ((db = this.getWritableDatabase()) == null) return;
        try {
            // This runs without a transaction and leaves videoinfo as it is.
            db.execSQL("delete from  videoplay");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The "not null" columns must be given on every insert, which saveVideoList does for
        // videoplay.
        db.execSQL("create table if not exists videoplay (" +
                "id text primary key ," +
                "dramainfo text," +
                "vid int  not null," +
                "dramanum int  not null," +
                "language text," +
                "fileid text," +
                "playersign text," +
                "expiretime long  not null," +
                "savetime long  not null," +
                "lastplay int  not null," +
                "extra1 text  )");
        db.execSQL("create table if not exists videoinfo (" +
                "vid text primary key ," +
                "name text," +
                "description text," +
                "language text," +
                "dramaCount int  not null," +
                "cover text," +
                "isDubbing int  not null," +
                "extra1 text  )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only videoplay is dropped and rebuilt. The videoinfo create below is skipped when the
        // table exists, so cached drama rows survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS videoplay");
        db.execSQL("create table if not exists videoplay (" +
                "id text primary key ," +
                "dramainfo text," +
                "vid int  not null," +
                "dramanum int  not null," +
                "language text," +
                "fileid text," +
                "playersign text," +
                "expiretime long  not null," +
                "savetime long  not null," +
                "lastplay int  not null," +
                "extra1 text  )");
        db.execSQL("create table if not exists videoinfo (" +
                "vid text primary key ," +
                "name text," +
                "description text," +
                "language text," +
                "dramaCount int  not null," +
                "cover text," +
                "isDubbing int  not null," +
                "extra1 text  )");

    }


}
