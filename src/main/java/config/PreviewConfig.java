package config;

/**
 * The preview set for a drama: which episode and from which offset.
 */
public class PreviewConfig {
    public final int episode;
    public final int offset;

    public PreviewConfig(int episode, int offset) {
        this.episode = episode;
        this.offset = offset;
    }
}
