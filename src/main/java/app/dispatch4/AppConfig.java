/*
 * Lazily builds one shared AppConfig with index 0 and ready true; double-checked locking on the
 * class, with the volatile field, makes concurrent first calls build it only once.
 */
package app.dispatch4;

public final class AppConfig {

    public static volatile AppConfig instance;
    public int index;

    public boolean ready;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    AppConfig created = new AppConfig();
                    created.index = 0;
                    created.ready = true;
                    instance = created;
                }
            }
        }
        return instance;
    }
}
