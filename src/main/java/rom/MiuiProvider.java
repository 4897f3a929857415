package rom;

/** The MIUI ROM: its version name comes from ro.miui.ui.version.name. */
public class MiuiProvider extends RomProvider {
    public static volatile MiuiProvider instance;

    public MiuiProvider() {
        super("ro.miui.ui.version.name");
    }
}
