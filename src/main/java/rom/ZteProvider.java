package rom;

/** The ZTE ROM: its version name comes from ro.build.MiFavor_version. */
public class ZteProvider extends RomProvider {
    public static volatile ZteProvider instance;

    public ZteProvider() {
        super("ro.build.MiFavor_version");
    }
}
