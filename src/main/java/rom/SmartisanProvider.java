/*
 * getInstance builds one process-wide SmartisanProvider lazily, so the system property is read
 * once, on first use.
 */
package rom;

/** The Smartisan ROM: its version name comes from ro.smartisan.version. */
public class SmartisanProvider extends RomProvider {
    public static volatile SmartisanProvider instance;

    public SmartisanProvider() {
        super("ro.smartisan.version");
    }

    public static SmartisanProvider getInstance() {
        // Unlocked fast path; the field is volatile, so a published instance is seen whole by
        // other threads.
        if (instance == null) {
            synchronized (SmartisanProvider.class) {
                if (instance == null) {
                    instance = new SmartisanProvider();
                }
            }
        }
        return instance;
    }
}
