package callback;

import core.AdError;

/** Receives the failures and the expiry of a loaded ad unit. */
public interface BannerListener {

    void onExpired();

    void onLoadFailed(AdError error);

    void onShowFailed(AdError error);
}
