package theme;

import androidx.appcompat.app.AppCompatDelegate;

/** Applies the app's night mode (AppCompatDelegate modes: 1 light, 2 dark, -1 follow the system). */
public final class ThemeController {
    private ThemeController() {
    }

    public static void applyNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
