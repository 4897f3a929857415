/*
 * Runs one of two background steps for the toolbar notification, chosen by mode. Mode 0 reads the
 * last played drama id, loads that drama and its saved episode, and renders two rounded cover
 * bitmaps into fields on the service. It then schedules a mode 1 task that only asks the service
 * to refresh its notification. The two steps share state through the service's drama, coverBitmap
 * and iconBitmap fields, so the refresh reads what the loading step wrote.
 */
package app.notification;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.bumptech.glide.n;
import com.cytevel.service.ToolbarService;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import app.ranking.DramaRepository;
import app.ranking.LanguageResolver;

import db.DatabaseProvider;

import executors.ExecutorHolder;

import imaging.AdView;
import imaging.RequestFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import model.DramaException;
import model.DramaInfo2;

import transform.CropTransformation;
import transform.RoundedCornersTransformation;

import util.DensityUtils;

public final class DramaNotificationTask implements Runnable {
    public final int mode;
    public final ToolbarService service;

    public DramaNotificationTask(ToolbarService service, int i) {
        this.mode = i;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ToolbarService service = this.service;
        switch (i) {
            case 0:
                AppLogger logger = ToolbarService.logger;
                try {
                    // DramaException is thrown by calls that do not declare it
                    if (false) {
                        throw (DramaException) null;
                    }
                    // The empty default stands for no stored id, and both null and empty lead to
                    // the else branch that keeps the default notification.
                    String lastPlayDramaId = LanguageResolver.preferences.getString(service, "last_play_id", "");
                    if (lastPlayDramaId != null && !lastPlayDramaId.isEmpty()) {
                        logger.info("start loading data...");
                        // Only the first result is used, and an empty list also keeps the default
                        // notification without scheduling a refresh.
                        ArrayList dramaDataList = DramaRepository.forContext(service).findByIds(Collections.singletonList(lastPlayDramaId));
                        if (dramaDataList.isEmpty()) {
                            logger.info("dramaDataList is empty, keep default toolbar notification");
                        } else {
                            service.drama = (DramaInfo2) dramaDataList.get(0);
                            SQLiteOpenHelper helper2 = DatabaseProvider.getHelper(service.getApplicationContext());
                            service.getApplicationContext();
                            DramaInfo2 drama = service.drama;
                            // episode stored in the play progress, 0 when there is none
                            int episodeNumber = 0;
                            Cursor cursor = null;
                            try {
                                // Queries every column of play_progress for this drama id; if
                                // several rows match, only the first row's ep_number is read.
                                cursor = helper2.getReadableDatabase()
                                        .query("play_progress", null, "drama_id = ? ", new String[]{lastPlayDramaId},
                                        null, null, null);
                                if (cursor.moveToFirst()) {
                                    episodeNumber = cursor.getInt(cursor.getColumnIndexOrThrow("ep_number"));
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            drama.episodeNumber = episodeNumber;
                            try {
                                // The small cover is cropped with 4 dp rounded corners and
                                // requested at 50 by 65 dp, each converted to pixels.
                                AdView diskCacheStrategyOf = (AdView) new AdView().transform(new CropTransformation(), new RoundedCornersTransformation(DensityUtils.toPx(4.0f)));
                                n coverUrl = com.bumptech.glide.c_2.b(service).c(service).c().U(service.drama.getCoverUrl());
                                n transformationApply = coverUrl.J_3(diskCacheStrategyOf);
                                final int px = DensityUtils.toPx(50.0f);
                                final int px2 = DensityUtils.toPx(65.0f);
                                RequestFuture bitmapTarget = new RequestFuture(px, px2);
                                transformationApply.P(bitmapTarget, bitmapTarget, transformationApply, ExecutorHolder.callbackExecutor);
                                // get() waits for the request to finish; a failed or interrupted
                                // load jumps to the catch, leaving any bitmap not yet assigned
                                // unchanged, and the refresh is still scheduled.
                                service.coverBitmap = (Bitmap) bitmapTarget.get();
                                // The icon uses the same cover URL with a square 36 by 36 dp
                                // target and a corner radius of 18 dp, half its side.
                                AdView diskCacheStrategyOf2 = (AdView) new AdView().transform(new CropTransformation(), new RoundedCornersTransformation(DensityUtils.toPx(18.0f)));
                                n coverUrl2 = com.bumptech.glide.c_2.b(service).c(service).c().U(service.drama.getCoverUrl());
                                n transformationApply2 = coverUrl2.J_3(diskCacheStrategyOf2);
                                final int px3 = DensityUtils.toPx(36.0f);
                                final int px4 = DensityUtils.toPx(36.0f);
                                RequestFuture bitmapTarget22 = new RequestFuture(px3, px4);
                                transformationApply2.P(bitmapTarget22, bitmapTarget22, transformationApply2, ExecutorHolder.callbackExecutor);
                                service.iconBitmap = (Bitmap) bitmapTarget22.get();
                                logger.info("sending normal drama notification...");
                            } catch (ExecutionException | InterruptedException e) {
                                logger.error(null, e);
                            }
                            // Scheduling the refresh after both bitmaps are assigned means
                            // refreshNotification sees the new drama and images.
                            AppContextHolder.execute(new DramaNotificationTask(service, 1));
                        }
                    } else {
                        logger.info("Last play id is null or empty, keep default toolbar notification");
                    }
                    break;
                } catch (DramaException e2) {
                    logger.error("loadRecommendedDrama, " + e2, null);
                    break;
                }
            
            // Every mode other than 0 only rebuilds the notification from the service's current
            // fields.
            default:
                AppLogger logger3 = ToolbarService.logger;
                service.refreshNotification();
                break;
        }
    }
}
