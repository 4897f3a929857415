/*
 * isTestEnabled reads test_enabled from the app_remote_config store, returning false when it was
 * never written.
 */
package app.remoteconfig;

import android.content.ContextWrapper;

import prefs.PrefsStore;

/**
 * 远程配置测试模式开关。
 */
public abstract class RemoteConfigTestMode {

    public static final PrefsStore PREFS = new PrefsStore("app_remote_config");

    public static boolean isTestEnabled(ContextWrapper param) {
        return PREFS.getBoolean(param, "test_enabled", false);
    }
}
