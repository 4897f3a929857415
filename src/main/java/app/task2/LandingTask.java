/*
 * Runs one of three landing-screen jobs chosen by type. Type 0 asks DramaDataController for all
 * tags and then getForCyteVel(true), logging any BlockParseException. Type 1 adopts the
 * StartupDeepLinkManager's active target when it differs from the one the activity holds, then
 * calls startWhenResumed. Any other type consumes the deep-link URI pending in
 * FacebookDeepLinkHelper, parses it and passes the result to captureDeepLink. Both deep-link
 * branches return early when the activity is finishing or destroyed.
 */
package app.task2;

import android.content.Context;
import android.net.Uri;

import analytics.FacebookDeepLinkHelper;
import app.content.model.BlockParseException;
import app.core3.AppLogger;
import app.deeplink.DeepLinkHandler;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.ValueHolder;
import app.drama.DramaDataController;
import app.holder2.TaggedHolder;

import com.telterel.core.ui.presenter.LandingPresenter;
import com.zenvovia.common.DeepLinkIntents.DeepLinkData;
import com.cytevel.ui.activities.LandingActivity;

import java.util.UUID;

public final class LandingTask implements Runnable {
    public final LandingActivity activity;
    /**
     * 0 preloads drama data and 1 syncs the startup target; every other value handles the pending
     * Facebook deep link.
     */
    public final int type;

    public LandingTask(LandingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                {
                    LandingActivity activity = this.activity;
                    final AppLogger logger = LandingActivity.LOG;
                    // Returning here happens before the pending URI is read, so it stays pending
                    // and captureDeepLink is not called.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    final AppLogger handlerLogger = DeepLinkHandler.LOG;
                    // The pending Facebook deep link is consumed only once
                    final Uri uri = FacebookDeepLinkHelper.deepLinkUri;
                    DeepLinkData deepLinkData = null;
                    // The static field is cleared before parsing, so a later run finds null and
                    // captures null instead of the same link again.
                    FacebookDeepLinkHelper.deepLinkUri = null;
                    if (uri != null) {
                        StartupDeepLinkManager manager;
                        // The manager instance is read under the class lock. When it is still
                        // null, a new TaggedHolder with code 7, two fresh random UUIDs and source
                        // "facebook" stands in for manager.newFlow("facebook").
                        synchronized (StartupDeepLinkManager.class) {
                            manager = StartupDeepLinkManager.instance;
                        }
                        deepLinkData = DeepLinkHandler.parseDeepLink(
                                "facebook_ads",
                                uri,
                                manager != null
                                        ? manager.newFlow("facebook")
                                        : new TaggedHolder(
                                                7,
                                                UUID.randomUUID().toString(),
                                                UUID.randomUUID().toString(),
                                                "facebook",
                                                null),
                                null);
                    }
                    // Reached with or without a pending URI; with none, deepLinkData is null.
                    activity.captureDeepLink(deepLinkData, true);
                }
                break;

            case 1:
                {
                    LandingActivity activity = this.activity;
                    final AppLogger logger = LandingActivity.LOG;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    final Context context = activity;
                    final DeepLinkData deepLinkData =
                        StartupDeepLinkManager.getInstance(context).getActiveTarget();
                    // deepLinkSlot.value holds the target captured earlier, or null if none was
                    // captured.
                    final DeepLinkData oldData = (DeepLinkData) activity.deepLinkSlot.value;
                    // The new target replaces the old one when no old target or tracking info
                    // exists, or when slotB differs. An equal slotB keeps the old value and skips
                    // updateStartupTarget.
                    if (deepLinkData != null
                            && (oldData == null
                                    || oldData.trackingInfo == null
                                    || !deepLinkData.trackingInfo.slotB.equals(oldData.trackingInfo.slotB))) {
                        final ValueHolder slot = activity.deepLinkSlot;
                        // Value and generation change together under the slot's own lock, so code
                        // that also synchronizes on the slot sees a matching pair.
                        synchronized (slot) {
                            slot.value = deepLinkData;
                            // The generation goes up by one on each replacement, for example 3 to
                            // 4, and is unchanged when the target is kept.
                            slot.generation += 1L;
                        }
                        activity.updateStartupTarget();
                    }
                    // Called whether or not the target changed.
                    activity.startWhenResumed();
                }
                break;

            case 0:
                {
                    final LandingActivity activity = this.activity;
                    final AppLogger logger = LandingPresenter.logger;
                    // A BlockParseException from either call is logged and swallowed. A failure in
                    // getAllTags also skips getForCyteVel.
                    try {
                        final Context context = activity;
                        final DramaDataController controller = DramaDataController.getInstance(context);
                        DramaDataController.log.debug("preloadCache");
                        // getForCyteVel runs only after getAllTags returns normally.
                        controller.getAllTags();
                        controller.getForCyteVel(true);
                    } catch (final BlockParseException e) {
                        LandingPresenter.logger.error(null, e);
                    }
                }
                break;
        }
    }
}
