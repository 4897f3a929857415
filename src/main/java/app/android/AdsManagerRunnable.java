package app.android;

/** An entry looked up by its key, ignoring case. */
public class AdsManagerRunnable {
    public final String key;

    public AdsManagerRunnable(String key) {
        this.key = key;
    }
}
