/*
 * Holds a logger that DramaDataController uses for first-item config logs.
 */
package app.drama;

import app.core3.AppLogger;

public abstract class DramaRemoteConfigHelper {

    public static final AppLogger log = new AppLogger("TelteRelRemoteConfigHelper");

}
