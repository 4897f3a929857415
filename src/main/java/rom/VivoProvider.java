/*
 * getInstance lazily creates one shared VivoProvider and reads its version property only when
 * first asked.
 */
package rom;

/** The vivo ROM: its version name comes from ro.vivo.os.version. */
public class VivoProvider extends RomProvider {
    public static volatile VivoProvider instance;

    public VivoProvider() {
        super("ro.vivo.os.version");
    }

    public static VivoProvider getInstance() {
        if (instance == null) {
            synchronized (VivoProvider.class) {
                // The second check under the lock stops concurrent first callers from each
                // building a provider.
                if (instance == null) {
                    instance = new VivoProvider();
                }
            }
        }
        return instance;
    }
}
