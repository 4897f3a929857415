package gallery;

/** Loads a poster into its image view. */
public class PosterLoader {
    public final Object imageView;

    public PosterLoader(Object imageView) {
        this.imageView = imageView;
    }
}
