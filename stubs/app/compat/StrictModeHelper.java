// Stands in for the app-locales state of the bundled appcompat delegate internals (not served in this form).
package app.compat;

import app.collection.ElementSet;
import app.locale.LocaleListWrapper;

public abstract class StrictModeHelper {
    /** Weak references to the live delegates. */
    public static final ElementSet activeInstances = new ElementSet();
    /** The app locales requested before API 33. */
    public static volatile LocaleListWrapper appLocales;
    /** Set once the stored locales were synced to the system. */
    public static volatile boolean localesSynced;
}
