/*
 * Registers back-invocation callbacks on an OnBackInvokedDispatcher and queries PackageManager for
 * package info, with each method forwarding its arguments straight to one framework call. The flag
 * builders produce the PackageInfoFlags and ResolveInfoFlags values that the query overloads take.
 * The dispatcher and these flag types exist only from API 33, so callers must check the SDK level
 * first.
 */
package app.dispatch2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.navigation.BackPressCallback;

public abstract class BackCallbackHelper {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackPressCallback callback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT, and the three register methods
        // differ only in the callback type they accept.
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static void registerAdBackCallback(OnBackInvokedDispatcher dispatcher, com.facebook.ads.b_2 callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static android.content.pm.PackageInfo getVendingPackageInfo(PackageManager pm, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package with this name is installed, so callers
        // must catch it.
        return pm.getPackageInfo("com.android.vending", flags);
    }

    public static android.content.pm.PackageInfo getAndroidPackageInfo(PackageManager pm, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo("android", flags);
    }

    public static PackageManager.PackageInfoFlags buildPackageInfoFlags() {
        // 128 is the PackageManager.GET_META_DATA bit, so the returned info carries meta-data
        // bundles.
        return PackageManager.PackageInfoFlags.of(128);
    }

    public static PackageManager.ResolveInfoFlags buildResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }
}
