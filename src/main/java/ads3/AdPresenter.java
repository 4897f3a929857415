package ads3;

/**
 * An ad presenter
 */
public interface AdPresenter {

    /**
     * Check if the ad is available to be shown
     *
     * @return true if the ad is available, false otherwise
     */
    boolean isAdReady();

    /**
     * Load an ad
     */
    void loadAd();

    /**
     * AdsManager calls resumeLoading to nudge presenters whose ad is not ready.
     */
    void pauseLoading();

    void resumeLoading();
}
