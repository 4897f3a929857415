/*
 * Query info generation callback that adds nothing to the inherited QueryInfoGenerationCallback.
 */
package app.privoria;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
}
