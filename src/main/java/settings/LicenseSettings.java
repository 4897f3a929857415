package settings;

import app.ads4.PurchaseStore;
import prefs.PrefsStore;

/**
 * Licence settings live in the licence store, where the licence debug screen writes them.
 */
public final class LicenseSettings {

    public static final PrefsStore preferences = PurchaseStore.STORAGE;
}
