package ad.core;

/** The ad an MRAID controller renders for: its view, and what it does when the creative changes its close button. */
public interface AdInterface {

    Object getAdView();

    void onUseCustomCloseChanged();
}
