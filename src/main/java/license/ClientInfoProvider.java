package license;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects app and device info in the background (DispatchTask kind 15) and hands it on through
 * the main handler.
 */
public final class ClientInfoProvider {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JSONObject collectAppInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("package_name", context.getPackageName());
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("version_name", packageInfo.versionName);
                info.put("version_code", packageInfo.getLongVersionCode());
            } catch (PackageManager.NameNotFoundException ignored) {
                // the package's own info is always there; without it only the name is sent
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return info;
    }

    public final JSONObject collectDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("os_version", Build.VERSION.SDK_INT);
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("language", Locale.getDefault().toLanguageTag());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return info;
    }
}
