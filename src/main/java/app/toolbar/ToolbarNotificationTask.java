/*
 * Fills a ToolbarService with the last played drama, its saved episode and two bitmaps, then
 * refreshes the service's notification on the main thread. Mode 0 reads the last play id from
 * shared preferences and loads that drama through DramaDataController. It looks up the saved
 * episode in the play_progress table and fills coverBitmap and iconBitmap, then posts a mode 1
 * copy of itself. Mode 1 only calls updateNotification(). If no id is stored, no drama is found,
 * or parsing fails, nothing is posted and the notification stays as it was.
 */
package app.toolbar;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import app.drama.DramaDataController;
import app.drama.db.DramaDatabase;
import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.util.LocaleUtils;

import com.bumptech.glide.c_2;
import com.bumptech.glide.o;
import com.cytevel.service.ToolbarService;

import app.image.transform.CenterCropTransformation;
import app.image.transform.RoundedCornersTransformation;

import app.image.options.ResourceOptions;

import app.image.request.RequestOptions;
import app.image.request.SizeTarget;

import app.image.util.DefaultPriority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

/**
 * Mode 0 loads the last played drama and its images for the toolbar notification;
 * any other mode refreshes the notification.
 */
public final class ToolbarNotificationTask implements Runnable {

    public final ToolbarService service;
    public final int mode;

    public ToolbarNotificationTask(ToolbarService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0: {
                AppLogger logger = ToolbarService.logger;
                try {
                    // Starts empty so that missing preferences fall into the keep-default branch
                    // below.
                    String lastPlayId = "";
                    SharedPreferences sharedPreferences = service.getSharedPreferences("drama_shorts_config", 0);
                    if (sharedPreferences != null) {
                        lastPlayId = sharedPreferences.getString("last_play_id", "");
                    }
                    // Both null and empty ids skip loading and leave the default notification in
                    // place.
                    if (lastPlayId != null && !lastPlayId.isEmpty()) {
                        logger.debug("start loading data...");
                        // A single id is requested, and only the first element of the returned
                        // list is used below.
                        ArrayList list = DramaDataController.getInstance(service)
                                .loadDramaDataList(Collections.singletonList(lastPlayId));
                        if (list.isEmpty()) {
                            logger.debug("dramaDataList is empty, keep default toolbar notification");
                        } else {
                            // currentDrama is set before the image steps, which read its name, and
                            // before the main-thread refresh that uses it.
                            service.currentDrama = (ContentItem) list.get(0);
                            SQLiteOpenHelper helper = DramaDatabase.getInstance(service.getApplicationContext());
                            service.getApplicationContext();
                            ContentItem drama = service.currentDrama;
                            Cursor cursor = null;
                            int episodeNumber;
                            try {
                                // The selection binds lastPlayId as the drama_id argument. All
                                // columns are returned, and only the first matching row is read.
                                cursor = helper.getReadableDatabase()
                                        .query("play_progress", null, "drama_id = ? ", new String[]{lastPlayId},
                                                null, null, null);
                                if (cursor.moveToFirst()) {
                                    // getColumnIndexOrThrow throws IllegalArgumentException if the
                                    // row has no ep_number column.
                                    episodeNumber = cursor.getInt(cursor.getColumnIndexOrThrow("ep_number"));
                                } else {
                                    // A drama with no progress row resumes at episode 0.
                                    episodeNumber = 0;
                                }
                            } finally {
                                // Closes the cursor even if the query or the column lookup throws.
                                // The null check covers a query that fails before the cursor is
                                // assigned.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // drama is the same object as service.currentDrama, so the service
                            // sees this episode number.
                            drama.lastEpisodeNumber = episodeNumber;
                            try {
                                // Cover options: a center crop, then corners rounded by 4dp
                                // converted to pixels.
                                RequestOptions coverOptions = (RequestOptions) new RequestOptions().transform(
                                        new CenterCropTransformation(),
                                        new RoundedCornersTransformation(LocaleUtils.dpToPx(4.0F)));
                                o coverRequest = c_2.b(service).c(service).d()
                                        .T(service.currentDrama.getName()).I_3(coverOptions);
                                // Cover target of 50dp by 65dp in pixels. The same SizeTarget is
                                // passed twice to O, and its get() result becomes the cover
                                // bitmap.
                                SizeTarget coverTarget = new SizeTarget(LocaleUtils.dpToPx(50.0F), LocaleUtils.dpToPx(65.0F));
                                // The same DefaultPriority.DEFAULT options are reused for the icon
                                // request below.
                                ResourceOptions defaultOptions = DefaultPriority.DEFAULT;
                                coverRequest.O(coverTarget, coverTarget, coverRequest, defaultOptions);
                                service.coverBitmap = (Bitmap) coverTarget.get();
                                RequestOptions iconOptions = (RequestOptions) new RequestOptions().transform(
                                        new CenterCropTransformation(),
                                        new RoundedCornersTransformation(LocaleUtils.dpToPx(18.0F)));
                                o iconRequest = c_2.b(service).c(service).d()
                                        .T(service.currentDrama.getName()).I_3(iconOptions);
                                // The icon is a 36dp square whose 18dp corner radius, set above,
                                // is half its side.
                                SizeTarget iconTarget = new SizeTarget(LocaleUtils.dpToPx(36.0F), LocaleUtils.dpToPx(36.0F));
                                iconRequest.O(iconTarget, iconTarget, iconRequest, defaultOptions);
                                service.iconBitmap = (Bitmap) iconTarget.get();
                                logger.debug("sending normal drama notification...");
                            } catch (ExecutionException | InterruptedException e) {
                                // If either exception is thrown here, any bitmap not yet assigned
                                // keeps its earlier value. The refresh below is still posted.
                                logger.error(null, e);
                            }
                            // Posted even after an image failure, so the notification still
                            // refreshes with the drama and episode data.
                            AppContextHolder.runOnMainThread(new ToolbarNotificationTask(service, 1));
                        }
                    } else {
                        logger.debug("Last play id is null or empty, keep default toolbar notification");
                    }
                } catch (BlockParseException e) {
                    // A BlockParseException from loading the drama data skips the rest of mode 0,
                    // including the refresh.
                    logger.error("loadRecommendedDrama, " + e, null);
                }
                break;
            }
            default:
                // Mode 1, like any other non-zero mode, only refreshes the notification from the
                // state mode 0 left in the service.
                service.updateNotification();
                break;
        }
    }
}
