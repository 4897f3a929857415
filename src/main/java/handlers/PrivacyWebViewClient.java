package handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvovia.activities.PrivacyPolicyActivity;

/**
 * The privacy page's web client: the refresh indicator shows while a page loads; web links open in
 * the page, other links (mail, store) in the app that handles them.
 */
public final class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            PrivacyPolicyActivity.logger.error("No app for " + uri, e);
        }
        return true;
    }
}
