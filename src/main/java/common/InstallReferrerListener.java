/*
 * Handles the result of connecting the install referrer client. On an OK response it reads the
 * referrer string, classifies it with installSource and saves both. Whatever the response, it then
 * closes the client and tells StartupDeepLinkManager that the "install_referrer" input has been
 * read. A failure while reading is only logged and leaves the preferences unwritten.
 */
package common;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.core3.AppLogger;
import app.deeplink.StartupDeepLinkManager;

/**
 * Reads the Play install referrer once and stores it and the install source ("cpc" for a paid
 * Google or Meta click, else "organic") in the "install_referrer" preferences.
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    public static final AppLogger LOG = new AppLogger("InstallReferrerListener");
    public final Context context;
    public final InstallReferrerClient client;

    public InstallReferrerListener(Context context, InstallReferrerClient client) {
        this.context = context;
        this.client = client;
    }

    /** The install source a referrer string stands for. */
    public static String installSource(String referrer) {
        // A null or empty referrer is organic without being parsed.
        if (TextUtils.isEmpty(referrer)) {
            return "organic";
        }
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Without this, the sanitizer would drop every parameter that was not registered, and each
        // getValue below would return null.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseQuery(referrer);
        String source = sanitizer.getValue("utm_source");
        // "utm_source=google&utm_medium=cpc" and a bare "gclid=x" both give cpc;
        // "utm_source=google&utm_medium=organic" gives organic.
        if ("cpc".equalsIgnoreCase(sanitizer.getValue("utm_medium")) || sanitizer.getValue("gclid") != null
                || sanitizer.getValue("gbraid") != null || sanitizer.getValue("wbraid") != null
                || "apps.facebook.com".equalsIgnoreCase(source) || "apps.instagram.com".equalsIgnoreCase(source)) {
            return "cpc";
        }
        return "organic";
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        LOG.debug("onInstallReferrerSetupFinished: " + responseCode);
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                ReferrerDetails details = client.getInstallReferrer();
                String referrer = details.getInstallReferrer();
                String source = installSource(referrer);
                LOG.debug("installReferrer: " + referrer + ", install source: " + source);
                // Mode 0 is private to the app, and apply writes in the background.
                context.getSharedPreferences("install_referrer", 0).edit()
                        .putString("install_referrer", referrer).putString("install_source", source).apply();
            } catch (Exception e) {
                LOG.error(null, e);
            }
        }
        // The connection is closed only after getInstallReferrer, which needs it open.
        client.endConnection();
        StartupDeepLinkManager.onInputRead(context, "install_referrer");
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        LOG.debug("==> onInstallReferrerServiceDisconnected");
    }
}
