/*
 * Forwards each connection failure from a Google API client, with its ConnectionResult, to the
 * static ub_2.a and keeps no state of its own.
 */
package app.dispatch2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.ub_2;

public final class ConnectionFailedListener
    implements GoogleApiClient.OnConnectionFailedListener
{
    @Override
    public final void onConnectionFailed(ConnectionResult result)
    {
        ub_2.a(result);
    }
}
