/*
 * Multi-purpose Runnable whose two int fields mean different things for each kind. Kind 0 is the
 * coordinator's fallback page turn, with the token in dramaId and the position in episode. Kind 1
 * forwards both ints to ViewControllerVast.e. Kind 2 reads a stored play record for a video from
 * the local VideoDatabase and reports it to a DramaInfoCallback as a Result. In kind 2, expired
 * rows are deleted first and the query runs while holding the database's lock. The record is
 * rejected when it is missing, was saved more than a day away from now, or lacks a player sign or
 * file id.
 */
package app.carousel2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.sdk.Result;

import logging.LogConfig;

import model.cache.AppUpdateManagerProvider;

import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

import app.dispatch4.DramaInfoCallback;
import app.dispatch4.DramaRepository;
import app.dispatch4.VideoDatabase;
import app.dispatch4.AdmobMediationAdapter;
import app.dispatch4.SdkManager;

// kind 0: 자동 넘김 예약 작업, 1: VAST 뷰 컨트롤러 호출, 2: 로컬 DB 에서 재생 정보를 조회해 콜백으로 전달합니다.
public final class DramaPlayTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int dramaId;
    public final int episode;

    public DramaPlayTask(int dramaId, int episode, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.dramaId = dramaId;
        this.episode = episode;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // - Hnadler 가 Looper.getMainLooper() 에 의해 화면 UI 객체이기 때문에 UI Thread 에서 실행되는 객체입니다.
                CarouselPreviewCoordinator coordinator = (CarouselPreviewCoordinator) target;
                int targetDramaId = dramaId;
                int selectedPosition = episode;
                // Skipped once play has been requested, because the 15 s task from schedulePlay
                // then owns the page turn.
                if (targetDramaId == coordinator.token && !coordinator.playRequested) {
                    coordinator.advance(selectedPosition);
                }
                return;
            }
            case 1: {
                ViewControllerVast.e((ViewControllerVast) this.target, dramaId, episode);
                return;
            }
            default: {
                int videoId = dramaId;
                int lastPlayValue = episode;
                DramaInfoCallback callback = (DramaInfoCallback) target;
                long saveTime;
                Result result;
                VideoDatabase.getInstance(SdkManager.application).deleteExpired();
                VideoDatabase database = VideoDatabase.getInstance(SdkManager.application);
                DramaPlay dramaPlay = null;
                synchronized (database) {
                    String queryStr;
                    // A positive episode selects one exact row id, such as "42_3" for video 42 and
                    // episode 3; zero or less matches any "42_*" row whose lastplay is '1'.
                    if (lastPlayValue > 0) {
                        String targetId = videoId + "_" + lastPlayValue;
                        queryStr = "SELECT  *  from videoplay inner join   videoinfo   on videoplay.id = \'" + targetId + "\' and videoinfo.vid = \'" + videoId + "\'";
                        // updateLastPlay is called with 0 before the query and with 1 only after
                        // rows were read; if the read fails or finds nothing, only this first call
                        // has happened.
                        database.updateLastPlay(videoId, 0, lastPlayValue);
                    } else {
                        String targetId = videoId + "_*";
                        queryStr = "SELECT  *  from videoplay inner join   videoinfo   on videoplay.id GLOB \'" + targetId + "\' and videoinfo.vid = \'" + videoId + "\' and lastplay= \'1\' ";
                    }
                    SQLiteDatabase db = database.getReadableDatabase();
                    // A null readable database leaves dramaPlay null, which leads to a failure
                    // result.
                    if (db == null) {
                        if (LogConfig.debug) {
                            Log.d("JOWOSdk", "db#db is null");
                        }
                    } else {
                        Cursor cursor = null;
                        DramaPlay dp = new DramaPlay();
                        try {
                            cursor = db.rawQuery(queryStr, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                // Every row overwrites the same DramaPlay, so with several matches
                                // the last row's values win.
                                while (cursor.moveToNext()) {
                                    dp.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
                                    dp.setDramaNum(cursor.getInt(cursor.getColumnIndex("dramanum")));
                                    dp.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                                    dp.setFileId(cursor.getString(cursor.getColumnIndex("fileid")));
                                    dp.setExpireTime(cursor.getLong(cursor.getColumnIndex("expiretime")));
                                    dp.setSaveTime(cursor.getLong(cursor.getColumnIndex("savetime")));
                                    dp.setPlayerSign(cursor.getString(cursor.getColumnIndex("playersign")));
                                    dp.setVid(dp.getVid());
                                    dp.setDramaCount(cursor.getInt(cursor.getColumnIndex("dramaCount")));
                                    dp.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                                    dp.setName(cursor.getString(cursor.getColumnIndex("name")));
                                    dp.setCover(cursor.getString(cursor.getColumnIndex("cover")));
                                    dp.setCoverHor(cursor.getString(cursor.getColumnIndex("extra1")));
                                    dp.setIsDubbing(cursor.getInt(cursor.getColumnIndex("isDubbing")));
                                }
                                if (lastPlayValue > 0) {
                                    database.updateLastPlay(videoId, 1, lastPlayValue);
                                }
                                dramaPlay = dp;
                            }
                        } catch (Exception e) {
                            // Any query or column error is printed and treated as no record.
                            e.printStackTrace();
                            dramaPlay = null;
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // The database is closed after every read, still inside the lock.
                            db.close();
                        }
                    }
                }
                if (dramaPlay != null) {
                    Long saveCount = dramaPlay.getSaveTime();
                    // Math.abs makes a save time in the future count as well; the distance is
                    // compared with 86400000 ms, which is 24 hours.
                    saveTime = Math.abs(saveCount - System.currentTimeMillis());
                } else {
                    saveTime = 0L;
                }
                if (dramaPlay == null) {
                    // Every failure reports code 1002 with the same message.
                    result = new Result(1002, "request fail, network code:  -20001");
                } else if (saveTime > 86400000L) {
                    AdmobMediationAdapter.getInstance().getClass();
                    // A record older than that also triggers AdmobMediationAdapter.reset before
                    // the failure is reported.
                    AdmobMediationAdapter.reset();
                    result = new Result(1002, "request fail, network code:  -20001");
                } else {
                    if (AppUpdateManagerProvider.isEmpty(dramaPlay.getPlayerSign()) || AppUpdateManagerProvider.isEmpty(dramaPlay.getFileId()) || SdkManager.application == null) {
                        result = new Result(1002, "request fail, network code:  -20001");
                    } else {
                        // On success the view is logged through saveVideoLogs and the record is
                        // returned with code 0.
                        DramaRepository.saveVideoLogs(videoId, lastPlayValue);
                        result = new Result(0, "OK", dramaPlay);
                    }
                }
                // The callback runs on whichever thread executed this task.
                callback.result(result);
            }
        }
    }

    /**
     * Creates the kind 2 database lookup for the given video and episode.
     */
    public DramaPlayTask(DramaRepository repository, int dramaId, int episode, DramaInfoCallback callback) {
        kind = 2;
        this.dramaId = dramaId;
        this.episode = episode;
        this.target = callback;
    }
}
