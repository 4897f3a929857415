/*
 * Banner ad event listener that leaves every AdListener callback with its inherited behaviour.
 */
package app.ads.adapter;

import com.google.android.gms.ads.AdListener;

public final class BannerAdListener extends AdListener {
}
