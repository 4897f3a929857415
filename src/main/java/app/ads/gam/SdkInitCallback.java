package app.ads.gam;

/** Told once an ad SDK has finished starting (or has given up starting). */
public interface SdkInitCallback {
    void onInitialized();
}
