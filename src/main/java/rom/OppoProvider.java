/*
 * getInstance creates the single OppoProvider on its first call and reads the ROM version property
 * at that moment.
 */
package rom;

/** The Oppo ROM: its version name comes from ro.build.version.opporom. */
public class OppoProvider extends RomProvider {
    public static volatile OppoProvider instance;

    public OppoProvider() {
        super("ro.build.version.opporom");
    }

    public static OppoProvider getInstance() {
        if (instance == null) {
            synchronized (OppoProvider.class) {
                // Checked again under the lock, so two racing first calls build only one provider.
                if (instance == null) {
                    instance = new OppoProvider();
                }
            }
        }
        return instance;
    }
}
