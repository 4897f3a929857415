/*
 * Three queues of presenters handed out before initialization. AdsManager adds native placeholders
 * to fullScreenQueue, full-screen native ones to nativeFullScreenQueue, and banner wrappers to
 * bannerQueue.
 */
package ads3;

import app.core3.AppLogger;

import java.util.ArrayList;

/**
 * Presenters created before the ads SDK finished initializing.
 */
public final class PendingAdPresenters {

    public static final AppLogger LOG = AppLogger.forClass(PendingAdPresenters.class);

    public final ArrayList fullScreenQueue = new ArrayList();
    public final ArrayList nativeFullScreenQueue = new ArrayList();
    public final ArrayList bannerQueue = new ArrayList();
}
