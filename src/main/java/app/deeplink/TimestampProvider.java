/*
 * Supplies a timestamp derived from a Context.
 */
package app.deeplink;

import android.content.Context;

public interface TimestampProvider {
    long getTimestamp(Context context);
}
