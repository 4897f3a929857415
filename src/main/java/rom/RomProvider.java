package rom;

import app.util.DeviceUtils;

/** The device's ROM, chosen once; source is its version name read from a system property. */
public abstract class RomProvider {
    public static volatile Object instance;

    public final String source;

    protected RomProvider(String versionProperty) {
        String value = DeviceUtils.getSystemProperty(versionProperty);
        this.source = value == null ? "" : value;
    }
}
