/*
 * Watches shared preferences and, when the changed key is deeplink or timestamp, posts a
 * TaskDispatcher with argument 8 for the owning manager to its main handler; other keys are
 * ignored. The task is posted even when already on the main thread, so it runs after the current
 * callback returns.
 */
package app.deeplink;

import android.content.SharedPreferences;

import app.drama.background.TaskDispatcher;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final StartupDeepLinkManager owner;

    public PrefsChangeListener(StartupDeepLinkManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        StartupDeepLinkManager owner1 = owner;
        if (!"deeplink".equals(key) && !"timestamp".equals(key)) return;
        owner1.mainHandler.post(new TaskDispatcher(owner1, 8));
    }
}
