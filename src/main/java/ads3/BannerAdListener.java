package ads3;

/**
 * Listens to ad display events
 */
public interface BannerAdListener {

    /**
     * Optional to implement; only onAdFailed must be handled.
     */
    default void onAdShowed() {
    }

    void onAdFailed();
}
