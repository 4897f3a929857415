package rom;

/** The EMUI ROM: its version name comes from ro.build.version.emui. */
public class EmuiProvider extends RomProvider {
    public static volatile EmuiProvider instance;

    public EmuiProvider() {
        super("ro.build.version.emui");
    }
}
