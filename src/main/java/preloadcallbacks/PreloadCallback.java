package preloadcallbacks;

/** Hears one preloader's preload results; the preloader is kept to reset its state. */
public class PreloadCallback {
    public final Object preloader;

    public PreloadCallback(Object preloader) {
        this.preloader = preloader;
    }
}
