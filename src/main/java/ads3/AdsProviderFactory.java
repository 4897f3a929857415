/*
 * Creates the AdsProvider for an Application in a single call.
 */
package ads3;

import android.app.Application;

public interface AdsProviderFactory {
    AdsProvider createProvider(Application application);
}
