/*
 * Hands a native ad presenter to the manager when run. taskId 0 targets the native presenter, and
 * any other id targets the full-screen native one. A destroyed presenter is dropped. Otherwise it
 * is given to the manager's presenter at once if an ad is ready, or pushed onto TaggedHolder's
 * primary (native) or secondary (full-screen) holder to wait.
 */
package ads3;

public final class PresenterPushTask implements Runnable {

    public final int taskId;
    public final AdsManager manager;
    public final NativeAdPresenter presenter;

    public PresenterPushTask(AdsManager manager, NativeAdPresenter presenter, int taskId) {
        this.taskId = taskId;
        this.manager = manager;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Checked when the task runs, so a presenter destroyed after posting is ignored
                // rather than served.
                if (!this.presenter.destroyed) {
                    if (this.manager.nativePresenter.isAdReady()) {
                        AdsManager.LOG.debug("Native ad is ready, consume ad directly");
                        this.manager.nativePresenter.addPresenter(this.presenter);
                    } else {
                        AdsManager.LOG.debug("Native ad is not ready, push presenter");
                        TaggedHolder tag = TaggedHolder.getInstance();
                        tag.primary.push(this.presenter);
                    }
                }
            }
            break;
            default: {
                if (!this.presenter.destroyed) {
                    if (this.manager.nativeFullScreenPresenter.isAdReady()) {
                        AdsManager.LOG.debug("FullScreenNative ad is ready, consume ad directly");
                        this.manager.nativeFullScreenPresenter.addPresenter(this.presenter);
                    } else {
                        AdsManager.LOG.debug("FullScreen Native ad is not ready, push presenter");
                        TaggedHolder tag = TaggedHolder.getInstance();
                        tag.secondary.push(this.presenter);
                    }
                }
            }
        }
    }
}
