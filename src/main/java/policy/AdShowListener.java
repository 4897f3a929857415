package policy;

/** Told how showing a full-screen ad went: shown, not shown, closed. */
public interface AdShowListener {
    void onAdShowed();

    void onAdFailedToShow();

    void onAdClosed();
}
