// Stands in for Firebase Crashlytics' settings (its report start-up internals, not served in this form).
package settings;

public final class AppSettings {
}
