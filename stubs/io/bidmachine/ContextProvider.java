// Stands in for BidMachine's context provider (BidMachine SDK, not served).
package io.bidmachine;

import android.content.Context;

public interface ContextProvider {
    Context getApplicationContext();
}
