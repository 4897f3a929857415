/*
 * Shows a web page named by the launching intent's "url" extra, titled from "title", with an
 * optional "anchor" extra appended as a fragment. An empty or missing URL logs an error and
 * finishes the activity. The title bar's navigation click and the pull-to-refresh are wired to
 * handler objects built with this activity. onDestroy clears the web view's cache and destroys it.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core2.ActionAdapter;
import app.ui.clicks.ClickDispatcher;
import app.core3.AppLogger;
import app.callbacks2.BasePresenter;
import ads.helpers.StringUtils;
import app.drama.ui.TitleBarController;
import app.webview.RedirectWebViewClient;

import com.welvelix.common.ui.view.TitleBar;

import you.drama.shorts.R;

public class WebViewActivity<P extends BasePresenter> extends ThemedBaseActivity<P> {
    public static final AppLogger LOG = new AppLogger("WebViewActivity");

    public WebView webView;

    public SwipeRefreshLayout swipeRefresh;

    @Nullable
    public String getTitleFromIntent() {
        return getIntent().getStringExtra("title");
    }

    @Nullable
    public String getUrlFromIntent() {
        return getIntent().getStringExtra("url");
    }

    public void setupTitleBar(@NonNull TitleBar titleBar, @Nullable String title) {
        TitleBarController controller = titleBar.getConfigure();
        controller.titleBar.elevation = 0.0F;
        // A null title becomes an empty string.
        controller.setMenuText(title != null ? title : "");
        controller.setNavigationClickListener(new ClickDispatcher(this, 19));
        controller.resetTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        @NonNull TitleBar titleBar = findViewById(R.id.title_bar);
        setupTitleBar(titleBar, getTitleFromIntent());

        webView = findViewById(R.id.wbFaq);
        String url = getUrlFromIntent();
        // isEmpty treats both null and "" as missing. finish() does not return from onCreate, so
        // the swipe-refresh setup below still runs.
        if (TextUtils.isEmpty(url)) {
            LOG.error("No URL provided", null);
            finish();
        } else {
            String anchor = getIntent().getStringExtra("anchor");
            if (!TextUtils.isEmpty(anchor)) {
                // The anchor is joined after the URL with a "#" between them, so "page.html" and
                // "faq" give "page.html#faq".
                url = StringUtils.concat(url, "#", anchor);
            }

            net.pubnative.lite.sdk.a_2.q("URL: ", url, LOG);
            webView.loadUrl(url);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // A wide viewport honors the page's viewport meta tag. With overview mode off, the
            // page is not zoomed out to fit the screen width.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(false);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
            webView.setWebViewClient(new RedirectWebViewClient(this, 1));
        }

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new ActionAdapter(this, 21));
        // webView was found before the URL check, so it is set even when the activity finishes
        // early.
        swipeRefresh.setEnabled(true);
    }

    @Override
    public final void onDestroy() {
        // Passing true also clears the cache's files on disk. The field is nulled after destroy so
        // the destroyed view is not reused.
        webView.clearCache(true);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
