package ads3;

/**
 * AdsManager's app state listener: when the app comes back to the foreground after setup, the
 * presenters whose ad is not ready are nudged to load again.
 */
public final class AuditEventReceiver implements AppStateListener {
    public final AdsManager manager;
    public final int type;

    public AuditEventReceiver(AdsManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onAppResumed() {
        if (manager.initialized && !manager.loadingPaused) {
            AdsManager.resumeLoadAds(manager);
        }
    }

    @Override
    public void onAppPaused() {
    }
}
