package ad;

/**
 * Holds the object that created its holder, so a helper can reach back to it.
 */
public final class ActivityHolder {

    public final Object owner;

    public ActivityHolder(Object owner) {
        this.owner = owner;
    }
}
