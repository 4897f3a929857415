package app.ads.gam;

import android.app.Application;

/** Starts one ad SDK and answers each caller once it is ready. */
public interface SdkInitializer {
    boolean isInitialized();

    void initialize(Application context, SdkInitCallback callback);
}
