package media.sdk;

/** A pair of held values; secondary holds the player holder. */
public final class TaggedHolder {
    public final Object primary;
    public final Object secondary;

    public TaggedHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
