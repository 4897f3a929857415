// Stands in for the bundled profile installer entry (androidx profileinstaller internals): hands the work to the served ProfileInstaller.
package app.startup;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

public final class BackgroundInitializer {
    public static final ProfileInstaller.DiagnosticsCallback defaultCallback = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    private BackgroundInitializer() {
    }

    /** Writes the app's baseline profile in the background; forcing is not offered by the served API. */
    public static void start(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback callback, boolean force) {
        ProfileInstaller.writeProfile(context, executor, callback);
    }
}
