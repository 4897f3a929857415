package app.ads.show;

/**
 * Told when a shown ad made an impression or was clicked.
 */
public interface AdShowListener {
    void onAdImpression();

    void onAdClicked();
}
