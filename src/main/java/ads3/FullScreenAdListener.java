package ads3;

import android.os.Bundle;

/**
 * Listens to full screen ad events
 */
public interface FullScreenAdListener {

    void onAdShowed();

    /**
     * Optional to implement; only shows and failures must be handled.
     */
    default void onAdClosed() {
    }

    void onAdFailed();

    /** The same event under the name the AdMob show callbacks use. */
    default void onAdFailedToShow() {
        onAdFailed();
    }

    /**
     * Extra data for the presenter.
     *
     * @return the extras, {@code null} by default
     */
    default Bundle getExtras() {
        return null;
    }
}
