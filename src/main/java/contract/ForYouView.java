package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * A For You player page as its presenter sees it.
 */
public interface ForYouView extends DetailsViewContract {
    Context getContext();

    /**
     * The drama SDK finished initialising (T-copy presenter flow); pages that load through their
     * own tasks have nothing to do here.
     */
    default void onSdkReady() {
    }

    /** The page's play data could not be loaded. */
    default void onPlayDataLoadFailed() {
    }
}
