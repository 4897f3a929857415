/*
 * Wraps the private "jowospUtils" SharedPreferences of SdkManager.application. One instance is
 * kept in a static map under that name. Until SdkManager.application is set, getInstance returns
 * null and caches nothing, so callers need the application set before they use it.
 */
package app.dispatch4;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class PrefsUtils {

    public static final HashMap<String, PrefsUtils> instances = new HashMap<>();
    public SharedPreferences prefs;

    /**
     * PrefsUtils构造函数。
     */
    public PrefsUtils() {
        if (SdkManager.application != null) {
            prefs = SdkManager.application.getSharedPreferences("jowospUtils", Context.MODE_PRIVATE);
        }
    }


    /**
     * 获得名为jowospUtils的PrefsUtils对象。
     */
    public static PrefsUtils getInstance() {
        PrefsUtils pu;
        synchronized (PrefsUtils.class) {
            // The map is read and written only under the class lock. The re-check inside the
            // second lock stops two racing threads from each creating and caching an instance.
            pu = instances.get("jowospUtils");
        }
        if (pu == null && SdkManager.application != null) {
            synchronized (PrefsUtils.class) {
                pu = instances.get("jowospUtils");
                if (pu == null) {
                    pu = new PrefsUtils();
                    instances.put("jowospUtils", pu);
                }
            }
        }
        return pu;
    }


    /**
     * 根据指定的key获得对应的String值，找不到则返回默认值；SharedPreferences不可用时返回空字符串。
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 返回对应的String值。
     */
    public String getString(String key, String defaultValue) {
        return prefs != null ? prefs.getString(key, defaultValue) : "";
    }


    /**
     * 设置key和对应的String值。
     *
     * @param key 键
     * @param val String值
     */
    public void putString2(String key, String val) {
        if (prefs != null) {
            // apply() writes to disk in the background, while readers in the same process see the
            // new value at once.
            prefs.edit().putString(key, val).apply();
        }
    }
}
