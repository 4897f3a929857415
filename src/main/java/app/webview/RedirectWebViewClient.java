/*
 * One WebViewClient serves two hosts, chosen by kind: 0 for MarketUrlRedirectActivity and 1 for
 * WebViewActivity. For kind 0, every page start first cancels the previously scheduled redirect
 * task. A Play Store URL is then opened in an external activity and the host finishes; any other
 * URL schedules a new delayed task. Load errors on kind 0 open the host's originalUrl externally
 * and finish, except for the unknown-scheme market case. For kind 1, the swipe-refresh spinner
 * follows page loading, and a main-frame error finishes the activity. SSL errors cancel the load
 * for every kind.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.compat.PermissionHelper;
import app.core3.AppLogger;
import app.core3.ExceptionReporter;
import app.license2.BackgroundTask;
import logging.LogDispatcher;
import logging.LogRuntime;
import app.util.DeviceUtils;

import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;
import com.welvelix.common.ui.activity.WebViewActivity;

import you.drama.shorts.R;

public final class RedirectWebViewClient extends WebViewClient {
    /**
     * In each callback the host is cast to the class matching this value, so pairing a kind with
     * the wrong activity throws ClassCastException.
     */
    public final int kind;
    public final BaseActivity host;

    public RedirectWebViewClient(BaseActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (kind) {
            case 0: {
                AppLogger logger = MarketUrlRedirectActivity.LOG3;
                String message = "onPageStarted, url=" + url;
                // The message is formatted only when the global level is at most 1. It then goes
                // to the custom sink's logger when one is enabled, falling back to LogRuntime's
                // dispatcher after initialising it, or to Log.i otherwise.
                if (AppLogger.level <= 1) {
                    String formatted = logger.format(message);
                    if (AppLogger.useCustomSink) {
                        LogDispatcher sink = AppLogger.sink.logger;
                        if (sink != null) {
                            sink.log(2, formatted);
                        } else {
                            LogRuntime.ensureInitialized();
                            LogRuntime.dispatcher.log(2, formatted);
                        }
                    } else {
                        Log.i(AppLogger.logTag, formatted);
                    }
                }
                BaseActivity host = this.host;
                //用于页面开始加载时，映射并且跳转
                MarketUrlRedirectActivity activity = (MarketUrlRedirectActivity) host;
                // Any redirect timer from an earlier page start is removed and cleared first, so
                // only the newest URL can time out.
                if (activity.pendingRedirect != null) {
                    activity.handler.removeCallbacks(activity.pendingRedirect);
                    ((MarketUrlRedirectActivity) this.host).pendingRedirect = null;
                }

                if (!TextUtils.isEmpty(url) && (url.startsWith("market://details")
                        || url.startsWith("https://play.google.com")
                        || url.startsWith("http://play.google.com"))) {
                    MarketUrlRedirectActivity target = (MarketUrlRedirectActivity) this.host;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);

                    // Check whether the Play Store app is installed
                    boolean playStoreInstalled = false;
                    if (!TextUtils.isEmpty("com.android.vending")) {
                        // The package query runs only when checkPermission returns non-zero. If
                        // the query finds nothing, getPackageInfo on the application context's
                        // PackageManager decides instead.
                        if (PermissionHelper.checkPermission(target, "android.permission.QUERY_ALL_PACKAGES") != 0) {
                            PackageManager packageManager = target.getPackageManager();
                            Intent launchIntent = new Intent("android.intent.action.MAIN");
                            launchIntent.setPackage("com.android.vending");
                            if (!packageManager.queryIntentActivities(launchIntent, 0).isEmpty()) {
                                playStoreInstalled = true;
                            }
                        }
                        if (!playStoreInstalled) {
                            PackageManager packageManager = target.getApplicationContext().getPackageManager();
                            if (packageManager != null) {
                                try {
                                    packageManager.getPackageInfo("com.android.vending", 0);
                                    playStoreInstalled = true;
                                } catch (PackageManager.NameNotFoundException exception) {
                                    playStoreInstalled = false;
                                } catch (SecurityException exception) {
                                    DeviceUtils.LOG.error(null, exception);
                                    ExceptionReporter.getInstance().reportException(exception);
                                }
                            }
                        }
                    }

                    // The Play Store package is pinned only when it is installed and the host
                    // prefers Google Play. If that launch fails, the package is cleared and the
                    // intent is retried with any handler.
                    if (playStoreInstalled && target.preferGooglePlay) {
                        intent.setPackage("com.android.vending");
                        try {
                            target.startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            logger.error("Exception when open url with Global", exception);
                            intent.setPackage(null);
                            try {
                                target.startActivity(intent);
                            } catch (ActivityNotFoundException exception2) {
                                logger.error("Exception when open url", exception2);
                            }
                        }
                    } else {
                        try {
                            target.startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            logger.error("Exception when open url", exception);
                        }
                    }
                    // Loading stops and the activity finishes after the hand-off, whether or not
                    // an activity was actually started.
                    view.stopLoading();
                    ((MarketUrlRedirectActivity) this.host).finish();
                    break;
                }

                MarketUrlRedirectActivity host2 = (MarketUrlRedirectActivity) this.host;
                // For a non-store URL, a BackgroundTask built from this client and the URL is
                // posted to run after 4000 ms, unless a later page start or a load error removes
                // it first.
                host2.pendingRedirect = new BackgroundTask(4, this, url);
                host2.handler.postDelayed(host2.pendingRedirect, 4000L);
                break;
            }
            default: {
                //webView 加载开始
                WebViewActivity activity = (WebViewActivity) host;
                // The spinner turns on at each page start; onPageFinished or a main-frame error
                // turns it off again.
                activity.swipeRefresh.setRefreshing(true);
                break;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 1: {
                WebViewActivity activity = (WebViewActivity) host;
                activity.swipeRefresh.setRefreshing(false);
            } break;
            default: {
                // Kinds other than 1 keep the default behaviour when a page finishes.
                super.onPageFinished(view, url);
            } break;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Cancelling the handler stops the load instead of proceeding past the failed certificate
        // check.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (kind) {
            case 0: {
                MarketUrlRedirectActivity host = (MarketUrlRedirectActivity) this.host;
                MarketUrlRedirectActivity.LOG3.error("==> onReceivedError, url: " + failingUrl + ", description: "
                        + description + ", errorCode: " + errorCode, null);
                // This error is ignored and the activity stays open, so the external hand-off
                // below is skipped.
                if (errorCode == -10 && failingUrl.startsWith("market://")) {  // unknown_scheme
                    break;
                }

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(host.originalUrl));
                intent.addFlags(268435456);
                try {
                    host.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    MarketUrlRedirectActivity.LOG3.error("Exception when open url", exception);
                }

                view.stopLoading();
                if (host.pendingRedirect != null) {
                    // Removing the pending redirect keeps it from firing after the activity has
                    // finished.
                    host.handler.removeCallbacks(host.pendingRedirect);
                }

                host.finish();
            } break;
            default: {
                super.onReceivedError(view, errorCode, description, failingUrl);
            } break;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webError) {
        switch (kind) {
            // On a main-frame error the WebViewActivity host shows a network error toast and closes.
            case 1: {
                // Sub-resource failures are ignored, and a null request is handled as a main-frame
                // failure.
                if (request != null && !request.isForMainFrame()) {
                    break;
                }
                WebViewActivity host = (WebViewActivity) this.host;
                host.swipeRefresh.setRefreshing(false);
                Toast.makeText(host, host.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                host.finish();
            } break;
            default:
                super.onReceivedError(view, request, webError);
                break;
        }
    }
}
