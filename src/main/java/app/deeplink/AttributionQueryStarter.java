/*
 * Starts the user attribution query at most once along the startIfReady path. startIfReady needs
 * enabled to be set and a known install state. runAttributionQuery then marks the query started,
 * may post a pending holder task to the main thread, stores the manager's cached link as the
 * coordinator's current attempt and starts attribution.
 */
package app.deeplink;

import android.content.Context;
import android.os.Handler;

import app.core.TaggedHolder;
import app.media.PlayerHolder;
import app.threading.InstallStateReader;
import app.core3.AppLogger;
import app.threading.LoggerHolder;

import com.facebook.internal.c_2;

public final class AttributionQueryStarter {
    public final PlayerHolder playerHolder;
    public boolean enabled;
    public boolean pending;
    public boolean queryStarted;

    public AttributionQueryStarter(PlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    public final synchronized void startIfReady() {
        AppLogger logger;
        boolean firstInstall;
        if (this.enabled && !queryStarted) {
            Context ctx = ((ContextHolder) this.playerHolder.contextHolder).context;
            logger = LoggerHolder.logger;
            // Any state other than "unknown" counts; an unknown state leaves queryStarted false,
            // so a later call can try again.
            firstInstall = !"unknown".equals(InstallStateReader.read(ctx));
            if (firstInstall) {
                runAttributionQuery(true);
            }
        }
    }

    public final void runAttributionQuery(boolean firstInstallRequest) {
        // Set before anything else so later startIfReady calls return early; this method itself
        // does not check the flag when called directly.
        this.queryStarted = true;
        if (pending) {
            pending = false;
            PlayerHolder playerHolder = this.playerHolder;
            Handler handler = ((DeepLinkCoordinator) playerHolder.coordinator).mainHandler;
            ContextHolder contextHolder = (ContextHolder) playerHolder.contextHolder;
            handler.post(new HolderTask(1, playerHolder, contextHolder));
        }
        PlayerHolder holder = this.playerHolder;
        AppLogger logger = ((DeepLinkCoordinator) holder.coordinator).logger;
        String message = "Start user attribution query, first_install_request=" + firstInstallRequest;
        logger.debug(message);
        DeepLinkCoordinator coordinator = (DeepLinkCoordinator) holder.coordinator;
        AttributionManager manager = coordinator.attributionManager;
        c_2 cachedLink;
        // Read under the manager's lock, the same lock its synchronized methods use.
        synchronized (manager) {
            cachedLink = manager.cachedLink;
        }
        coordinator.currentAttempt = cachedLink;
        TaggedHolder attribution = (TaggedHolder) holder.attribution;
        attribution.startAttribution(firstInstallRequest);
    }
}
