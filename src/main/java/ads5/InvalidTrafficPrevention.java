/*
 * Holds a string key, an int count and a logger.
 */
package ads5;

import app.core3.AppLogger;

public final class InvalidTrafficPrevention {
    public static final AppLogger logger = new AppLogger("InvalidTrafficPrevention");
    public String key;
    public int count;
}
