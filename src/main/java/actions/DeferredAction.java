package actions;

import android.content.Intent;

import app.core3.AppContextHolder;

/**
 * A job posted for later by the language screen. Kind 11, run once the new language is applied,
 * starts the app again from its launch screen so every screen is built in the new locale.
 */
public final class DeferredAction implements Runnable {
    public final int kind;

    public DeferredAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11 && AppContextHolder.context != null) {
            Intent intent = AppContextHolder.context.getPackageManager()
                    .getLaunchIntentForPackage(AppContextHolder.context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppContextHolder.context.startActivity(intent);
            }
        }
    }
}
