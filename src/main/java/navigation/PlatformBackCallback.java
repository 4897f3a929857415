/*
 * Connects back handling to the platform OnBackInvokedDispatcher. It registers one callback at a
 * fixed priority while enabled and unregisters it when disabled. The callback is built once in the
 * constructor, so register and unregister always refer to the same object.
 */
package navigation;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import callbacks.SwitchCallback;

public final class PlatformBackCallback extends OnBackHandler {
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;
    public boolean enabled;

    public PlatformBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, int priority) {
        this.dispatcher = onBackInvokedDispatcher;
        this.priority = priority;
        // API 33 uses a separate callback implementation from later versions
        this.callback = Build.VERSION.SDK_INT == 33 ? new SwitchCallback(this, 3) : new PlatformBackInvokedCallback(this);
    }

    @Override
    public void setEnabled(boolean z) {
        // The enabled flag makes repeated calls harmless: enabling twice registers once, and
        // disabling an unregistered callback does nothing.
        if (z && !this.enabled) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, this.callback);
            this.enabled = true;
        } else if (!z && this.enabled) {
            this.dispatcher.unregisterOnBackInvokedCallback(this.callback);
            this.enabled = false;
        }
    }
}
