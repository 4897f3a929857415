package app.dispatch4;

public final class AppConfig {

    public static AppConfig instance;
    public int index;

    public boolean ready;

    /**
     * Created once. A new instance starts with index 0 and ready set to true.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                    instance.index = 0;
                    instance.ready = true;
                }
            }
        }
        return instance;
    }
}
