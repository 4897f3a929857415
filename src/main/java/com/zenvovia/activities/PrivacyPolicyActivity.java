/*
 * Shows the privacy policy page in a WebView below a styled title bar. An optional "anchor" extra
 * selects a section of the page as a URL fragment. onCreate configures the title bar, loads the
 * page, and applies WebView settings and a WebViewClient. It also sets up a pull-to-refresh layout
 * but leaves it disabled. onDestroy clears the cache and destroys the WebView before the base
 * class teardown.
 */
package com.zenvovia.activities;

import com.zenvovia.R;

import app.deeplink.Typefaces;

import app.drama.ui.TitleBarController;

import app.core3.AppLogger;

import handlers.PrivacyWebViewClient;
import actions.TitleBarActionListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import np.SecurityChecker;

import refresh.RefreshListener;

public class PrivacyPolicyActivity extends ThemedBaseActivity<app.callbacks2.BasePresenter> {

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public static final AppLogger logger = new AppLogger(AppLogger.decryptString(""));

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(2131558483);

        String titleString = getString(2131952987);

        TitleBar titleBar = findViewById(R.id.tb_privacy_policy_titlebar);

        // The title TextView is found inside the title bar's own layout so that it can be given
        // the medium typeface directly.
        RelativeLayout rl = titleBar.findViewById(R.id.mode_view);
        TextView titleTextView = rl.findViewById(R.id.th_tv_title);
        titleTextView.setTypeface(Typefaces.MEDIUM_TYPEFACE);

        int color = ContextCompat.getColor(this, 2131100841);
        titleBar.setTitleBackgroundColor(color);
        // Menu text, elevation, title color and the navigation listener are all set on the
        // configure object before resetTitleBar is called.
        TitleBarController configure = titleBar.getConfigure();
        configure.setMenuText(titleString);
        configure.titleBar.elevation = 0.0F;
        color = ContextCompat.getColor(this, 2131100656);
        configure.titleBar.titleTextColor = color;
        configure.setNavigationClickListener(new TitleBarActionListener(this, 1));
        configure.resetTitleBar();

        webView = findViewById(R.id.wv_privacy_policy);
        String anchor = getIntent().getStringExtra("anchor");
        String url;
        // TextUtils.isEmpty treats null and "" alike. For example, an anchor of "cookies" loads
        // the base page with "#cookies" appended, while a missing anchor loads the base page
        // alone.
        if (!TextUtils.isEmpty(anchor)) {
            url = "https://policy.example/privacypolicy.html#" + anchor;
        } else {
            url = "https://policy.example/privacypolicy.html";
        }
        logger.debug("URL: " + url);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PrivacyWebViewClient(this));

        // The refresh layout receives a listener and four color resources, but setEnabled(false)
        // keeps the pull gesture from triggering it.
        swipeRefreshLayout = this.findViewById(R.id.srl_refresh);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(3));
        swipeRefreshLayout.setColorSchemeResources(2131100767, 2131100768, 2131100769, 2131100770);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        // Passing true to clearCache also removes disk-cached files. The view is destroyed and the
        // field is nulled before super.onDestroy, so any later use of webView in this activity
        // would throw a NullPointerException.
        webView.clearCache(true);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
