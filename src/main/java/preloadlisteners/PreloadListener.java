package preloadlisteners;

/** Hears one preloader's preload results; the preloader is kept to reset its state. */
public class PreloadListener {
    public final Object preloader;

    public PreloadListener(Object preloader) {
        this.preloader = preloader;
    }
}
