package tracking;

/** The event set a tracker is built with; the Adjust tracker keeps it as given. */
public interface EventRegistry {
}
