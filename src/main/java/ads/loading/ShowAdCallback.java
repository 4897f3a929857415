package ads.loading;

/** Told when a shown ad ends; the show timeout reports a show no callback answered as failed. */
public interface ShowAdCallback {
    void onAdFailedToShow();
}
