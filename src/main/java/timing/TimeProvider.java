package timing;

/** The current time in milliseconds. */
public interface TimeProvider {
    long getCurrentTimeMillis();
}
