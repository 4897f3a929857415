/*
 * Stand-in for the app-signature library the drama SDK reads (not served): it reports the
 * signing certificates of the running package. The named values it hands the SDK ("B", "C") are
 * the app's own settings, read from the application's manifest meta-data; a blank one stays blank.
 */
package integrity.app.signature.check;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import app.dispatch4.SdkManager;

import java.security.MessageDigest;

public final class AppSignatureInfo {
    private static volatile AppSignatureInfo instance;

    public static AppSignatureInfo getInstance() {
        if (instance == null) {
            synchronized (AppSignatureInfo.class) {
                if (instance == null) {
                    instance = new AppSignatureInfo();
                }
            }
        }
        return instance;
    }

    private Signature[] signatures() {
        Application app = SdkManager.application;
        if (app == null) {
            return new Signature[0];
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures == null ? new Signature[0] : info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }

    public int getSignatureCount() {
        return signatures().length;
    }

    /** The SHA-1 of the first signing certificate in hex, or "" when the package has none. */
    public String getSignature() {
        Signature[] all = signatures();
        if (all.length == 0) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(all[0].toByteArray())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The value stored under name in the application's meta-data, or "" when there is none. */
    public String getSignature(String name) {
        Application app = SdkManager.application;
        if (app == null) {
            return "";
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String value = meta == null ? null : meta.getString(name);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
