package app.remoteconfig;

import app.holder.AdsCallbackWrapperB;

import prefs.PrefsStore;

import java.util.concurrent.TimeUnit;

public abstract class RemoteConfigConstants {

    public static final long CACHE_EXPIRATION_MILLIS = TimeUnit.HOURS.toMillis(12);
    public static final AdsCallbackWrapperB CONFIG_STORE =
            new AdsCallbackWrapperB(new PrefsStore("frc_config"), 14);

}
