/*
 * Ad listener that overrides nothing, leaving every banner event to AdListener.
 */
package ads2;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {
}
