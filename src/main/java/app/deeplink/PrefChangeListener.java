/*
 * Watches a preferences file and, when the deep link or its timestamp changes, posts a task to the
 * owning reader's main-thread handler so the follow-up runs on the UI thread.
 */
package app.deeplink;

import android.content.SharedPreferences;

import app.cytevel.dispatch.MetricsTask;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final DeepLinkCacheReader owner;

    public PrefChangeListener(DeepLinkCacheReader owner) {
        this.owner = owner;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        DeepLinkCacheReader reader = this.owner;
        reader.getClass();
        // Changes to any other key are ignored.
        if ("deeplink".equals(key) || "timestamp".equals(key)) {
            reader.mainHandler.post(new MetricsTask(reader, 28));
        }
    }
}
