package app.core2;

/**
 * 应用代理接口
 */
public interface AppDelegate {

    /**
     * This is the only required callback. The others default to no-ops, so implementations
     * override just what they need.
     */
    void onCreate();

    default void onForeground() {
    }

    default void onStateChanged(int state) {
    }

    /**
     * 远程配置就绪时调用
     */
    default void onRemoteConfigReady() {
    }

    /**
     * 远程配置刷新后调用
     */
    default void onRemoteConfigRefreshed() {
    }

    /** Called once after an app update, with the version code that was installed before. */
    default void onVersionUpgrade(int oldVersionCode) {
    }

    /** Called when the user's data is to be wiped. */
    default void onClearUserData() {
    }
}
