/*
 * Declares a single constant NONE of 0 and reads AppLogger.decodeKey in its static initializer.
 */
package app.theme;

import app.core3.AppLogger;

public abstract class ResourceTags {

    public static final int NONE = 0;

    static {
        String decodeKey = AppLogger.decodeKey;

    }

}
