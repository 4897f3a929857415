/*
 * Full-screen content callback with no overrides, so every event keeps its default.
 */
package ads.admob;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {

}
