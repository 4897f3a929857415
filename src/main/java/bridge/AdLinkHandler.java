package bridge;

/** Told when the ad it waits for is ready to show. */
public interface AdLinkHandler {
    void onAdReady();
}
