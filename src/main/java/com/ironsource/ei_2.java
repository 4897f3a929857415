package com.ironsource;

import android.content.Context;
import android.content.SharedPreferences;

import ads.provider.AdmobAppOpenAdLoader;
import ads.provider.AdmobAppOpenCallback;
import app.ads.core.AdRouter;
import app.ads.model.AdValue;
import app.core.TaggedHolder;
import app.notification.DramaNotificationHelper;

import java.util.Random;

import you.drama.shorts.R;

/**
 * Background jobs of the local drama notifications, chosen by kind: 15 posts the "continue
 * watching" notification built in targetB for the drama history, 14 builds and posts a
 * recommendation from the drama picked in targetC. 21 and 22 end a show of the Admob app-open ad
 * of callback targetA (failed to show, dismissed): the loader lets the ad go and router targetC
 * reports it.
 */
public final class ei_2 implements Runnable {

    public final Object targetA;
    public final Object targetB;
    public final Object targetC;
    public final int kind;

    public ei_2(Object targetA, Object targetB, Object targetC, int kind) {
        this.targetA = targetA;
        this.targetB = targetB;
        this.targetC = targetC;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                // targetA the scene, targetB the context, targetC the pick: first the drama name,
                // second its id, third the cover bitmap (may be null).
                Context context = (Context) targetB;
                TaggedHolder pick = (TaggedHolder) targetC;
                // Titles and contents are paired by index.
                int index = new Random().nextInt(DramaNotificationHelper.notificationTitleIds.length);
                AdRouter adRouter = new AdRouter(10);
                adRouter.holderA = context.getString(DramaNotificationHelper.notificationTitleIds[index], pick.first);
                adRouter.holderB = context.getString(DramaNotificationHelper.notificationContentIds[index], pick.first);
                adRouter.holderC = pick.second;
                adRouter.holderD = context.getString(R.string.continue_watching);
                adRouter.holderE = pick.third;
                DramaNotificationHelper.showDramaNotification(context, "from_local_recommended_drama_notification", 0,
                        adRouter, (String) targetA);
                return;
            }
            case 15: {
                // targetA the context, targetB the filled notification, targetC the scene.
                Context context = (Context) targetA;
                DramaNotificationHelper.showDramaNotification(context, "from_local_follow_drama_notification", 0,
                        (AdRouter) targetB, (String) targetC);
                // The show time gates the next follow-up to one a day; the index switches to the
                // other title and content pair next time.
                SharedPreferences prefs = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
                if (prefs != null) {
                    prefs.edit()
                            .putLong("last_follow_drama_notification_show_time", System.currentTimeMillis())
                            .putInt("drama_reminder_notification_index", prefs.getInt("drama_reminder_notification_index", 0) + 1)
                            .apply();
                }
                return;
            }
            case 21: {
                AdmobAppOpenAdLoader.logger.error("==> onAdFailedToShow, error: " + ((AdValue) targetB).message, null);
                ((AdmobAppOpenCallback) targetA).loader.appOpenAd = null;
                ((AdRouter) targetC).reportFailedToShow();
                return;
            }
            case 22: {
                AdmobAppOpenAdLoader.logger.debug("==> onAdDismissed, adUnitId: " + targetB);
                ((AdmobAppOpenCallback) targetA).loader.appOpenAd = null;
                ((AdRouter) targetC).reportAppOpenClosed();
                return;
            }
            default:
                throw new IllegalStateException("ei_2 kind " + kind);
        }
    }
}
