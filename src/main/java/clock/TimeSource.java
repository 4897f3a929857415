package clock;

/** A clock the settings and cache code read the current time from. */
public interface TimeSource {
    long getTime();
}
