/*
 * Gathers static helpers that query device state (package versions, network and VPN status, screen
 * size, region, dark mode, layout direction, system properties, declared permissions, process
 * importance) and adjust views and windows. The helpers are independent apart from two pairs:
 * getRegionInfo builds on getRegionCode, and both read the shared mockRegion field, which
 * overrides detection whenever it is non-empty. applyDefaultInsets delegates to
 * applyInsetsPadding, which stores each view's original padding in a view tag so that repeated
 * inset dispatches add to that base instead of stacking. Failures in lookups are logged and turned
 * into null or false rather than thrown.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welvelix.common.activity.ThinkActivity;

import app.core3.AppLogger;
import app.drama.ui.BitReader;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Utilities for device, network and window operations.
 */
public abstract class DeviceUtils {
    public static final AppLogger LOG = new AppLogger(AppLogger.decryptString(""));

    /**
     * Fake region for testing {@link #getRegionCode(Context)}.
     */
    public static String mockRegion = null;

    /**
     * Does nothing when the view's layout params do not support margins, including when it has
     * none yet; otherwise it sets all four margins and requests a layout so they take effect.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams srcLayout = view.getLayoutParams();
        if (srcLayout instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams desLayout = (ViewGroup.MarginLayoutParams) srcLayout;
            desLayout.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Copies the package's versionCode and versionName into a new BitReader; when the package is
     * not found it logs and returns null, so callers must check the result.
     */
    public static BitReader getPackageVersionInfo(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            BitReader info = new BitReader();
            info.versionCode = packageInfo.versionCode;
            info.versionName = packageInfo.versionName;
            return info;

        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(null, e);
            return null;
        }
    }

    /**
     * Looks up the VPN network type specifically rather than the active network; a missing
     * connectivity service, no VPN info, or a VPN that is not connected all give false.
     */
    public static boolean isVpnConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Fills a new Point with the default display's width and height in pixels, as reported by
     * Display.getSize for the current rotation.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * True only when there is an active network and it reports itself available; a missing
     * connectivity service or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }

        return false;
    }

    /**
     * Picks the region in three steps: a non-empty mockRegion wins outright, then the network
     * country when a SIM country is present, then the default locale's country, always
     * upper-cased.
     */
    public static String getRegionCode(Context context) {
        if (!TextUtils.isEmpty(mockRegion)) {
            LOG.debug("Return fake region: " + mockRegion);
            return mockRegion;
        }

        String regionCallSim = null;
        Context appContext = context.getApplicationContext();
        TelephonyManager tManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country only gates this branch; the value kept is the network's country, so a
        // SIM of "us" on a network reporting "gb" yields "GB", and a device with no SIM skips
        // straight to the locale.
        if (tManager != null && !TextUtils.isEmpty(tManager.getSimCountryIso())) {
            String netWorkCountryIso = tManager.getNetworkCountryIso();
            if (!TextUtils.isEmpty(netWorkCountryIso)) {
                regionCallSim = netWorkCountryIso.toUpperCase();
            }
        }

        if (!TextUtils.isEmpty(regionCallSim)) {
            return regionCallSim;
        }

        // Example: with no SIM and a default locale of en_US this returns "US"; a locale without a
        // country returns an empty string.
        Locale locale = Locale.getDefault();
        String pRegion = locale.getCountry();
        return pRegion.toUpperCase();
    }

    /** The device's Android id; null where the device has none. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The region the app uses, marked when it is the fake one set for testing. */
    public static String getRegionInfo(Context context) {
        String region = getRegionCode(context);
        // Gives "Region: GB" normally, and "Region: DE (fake)" when mockRegion is "DE", since
        // getRegionCode then returns the mock value.
        return TextUtils.isEmpty(mockRegion) ? "Region: " + region : "Region: " + region + " (fake)";
    }

    public static boolean isDarkMode(Context context) {
        // Masking keeps only the night bits of uiMode, so other bits such as the UI type do not
        // affect the comparison.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Reads the hidden SystemProperties.get(String) through reflection; any failure, such as the
     * class or method being absent or the call throwing, is logged and yields null.
     */
    public static String getSystemProperty(String propertyKey) {
        String propertyValue = null;

        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            propertyValue = (String) method.invoke(null, propertyKey);
        } catch (Exception e) {
            LOG.error(null, e);
        }
        return propertyValue;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Installs an insets listener on the view, replacing any earlier one; despite its name
     * insetTypeMask selects the sides to pad, while consumeMask selects the inset types passed to
     * getInsets, and a zero side mask installs nothing.
     */
    public static void applyInsetsPadding(int insetTypeMask, int consumeMask, View view) {
        if (insetTypeMask == 0) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            // Example: side mask 10 (bits 2 and 8) with a top inset of 24 and bottom of 48 pads
            // top by 24 and bottom by 48 and leaves left and right at 0.
            Insets insets = windowInsets.getInsets(consumeMask);
            // Bits 1, 2, 4 and 8 of the mask pick the left, top, right and bottom insets
            int left = (insetTypeMask & 1) != 0 ? insets.left : 0;
            int top = (insetTypeMask & 2) != 0 ? insets.top : 0;
            int right = (insetTypeMask & 4) != 0 ? insets.right : 0;
            int bottom = (insetTypeMask & 8) != 0 ? insets.bottom : 0;
            // Remember the view's own padding once, so insets are added to it instead of accumulating
            if (v.getTag(-1423042669) == null) {
                v.setTag(-1423042669, new int[]{v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()});
            }
            int[] originalPadding = (int[]) v.getTag(-1423042669);
            // With an original padding of 16 on each side and a top inset of 24, the top padding
            // is 40 on every dispatch rather than growing to 64, 88 and so on.
            v.setPadding(originalPadding[0] + left, originalPadding[1] + top, originalPadding[2] + right, originalPadding[3] + bottom);
            // Returns the insets reduced by what this view applied, so views below it see only the
            // remainder.
            return windowInsets.inset(left, top, right, bottom);
        });
    }

    /**
     * Same as applyInsetsPadding with a fixed inset type mask of 519 passed through to getInsets.
     */
    public static void applyDefaultInsets(int insetsMask, final View view) {
        applyInsetsPadding(insetsMask, 519, view);
    }

    /**
     * Makes the navigation bar transparent, turns off the system's contrast enforcement on API 29
     * and above where that setter exists, and sets whether the bar's icons are drawn for a light
     * background.
     */
    public static void setNavigationBarAppearance(Window window, final boolean lightMode) {
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }

        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(lightMode);
    }

    /**
     * Returns true if the permission is requested by the application itself.
     */
    public static boolean hasRequestedPermission(ThinkActivity activity, String permissionName) {
        boolean requested = false;
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be looked up counts as not requesting the permission.
            return false;
        }

        // requestedPermissions is null when the manifest declares none; names compare ignoring
        // case, and the loop keeps scanning after a match without changing the result.
        if (packageInfo.requestedPermissions != null) {
            for (String permission : packageInfo.requestedPermissions) {
                if (permission.equalsIgnoreCase(permissionName)) {
                    requested = true;
                }
            }
        }
        return requested;
    }

    /**
     * Returns true if the app is running in foreground, or false if it's running in background.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppInForeground(boolean compatMode) {
        ActivityManager.RunningAppProcessInfo outState = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills importance for this process only.
        ActivityManager.getMyMemoryState(outState);
        // compatMode also counts a process running a foreground service as in the foreground;
        // otherwise only foreground or visible importance does.
        if (compatMode) {
            int state = outState.importance;
            return state == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || state == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || state == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        } else {
            int state = outState.importance;
            return state == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || state == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        }
    }

}
