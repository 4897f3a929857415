/*
 * Shared constants: a twelve-hour cache expiry, 43,200,000 ms, and the frc_config preference
 * store.
 */
package app.remoteconfig;


import prefs.PrefsStore;

import java.util.concurrent.TimeUnit;

public abstract class RemoteConfigConstants {

    public static final long CACHE_EXPIRATION_MILLIS = TimeUnit.HOURS.toMillis(12);
    public static final PrefsStore CONFIG_STORE = new PrefsStore("frc_config");

}
