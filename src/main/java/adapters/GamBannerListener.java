package adapters;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the GAM banner view.
 */
public final class GamBannerListener extends AdListener {
}
