package app.delegate;

import android.os.Handler;

import com.telterel.presenters.ViewPagerShortsPresenter;

import app.remoteconfig.RefreshListenerBase;
import app.update.UpdateController;

import dispatch.DispatchRunnable;

/**
 * The type decides how target is cast: 0 means DramaAppDelegate, 1 means ViewPagerShortsPresenter,
 * and anything else means UpdateController. A target of another class throws ClassCastException.
 */
public final class DramaActionTask extends RefreshListenerBase {
    // Selects which kind of target this task acts on.
    public final int type;
    public final Object target;

    public DramaActionTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void refresh() {
        switch (this.type) {
            case 0:
                ((DramaAppDelegate) this.target).setFacebookDeeplinkDebug();
                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one.
                new Handler().post(new DispatchRunnable(this, 29));
                break;
            case 1:
                ((ViewPagerShortsPresenter) this.target).loadCategoryBlocks();
                break;
            default:
                ((UpdateController) this.target).fetchLatestVersion();
                break;
        }
    }
}
