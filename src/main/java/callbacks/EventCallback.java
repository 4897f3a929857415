package callbacks;

import android.os.Bundle;

/**
 * Told of a full-screen ad's show and close; the extras travel with its events.
 */
public interface EventCallback {
    void onShown();

    void onAdClosed();

    Bundle getExtras();
}
