package adevents;

/**
 * Why an ad did not load.
 */
public class AdLoadError {
    public final String description;

    public AdLoadError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
