/*
 * Second migration controller that stores the application context statically and keeps its own
 * data_migrate_2 preferences store, separate from the first controller's.
 */
package app.migration;

import android.content.Context;

import app.core3.AppLogger;
import prefs.PrefsStore;

public final class DataMigrateControllerV2 {

    public static final AppLogger LOG = new AppLogger("DataMigrateController2");
    public static volatile DataMigrateControllerV2 instance;

    public final PrefsStore settings = new PrefsStore("data_migrate_2");

    public static Context appContext;

    public DataMigrateControllerV2(Context context) {
        appContext = context;
    }

}
