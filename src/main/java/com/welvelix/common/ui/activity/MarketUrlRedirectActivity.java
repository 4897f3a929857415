/*
 * Opens a link in a hidden web view while a dialog shows the app name and a pulsing icon, and ties
 * the lifetimes of the two together. onCreate reads the URL, name and store-preference extras,
 * starts loading the page and shows the dialog fragment. Dismissing the dialog finishes the
 * activity, finish cancels any redirect still queued on the handler, and onDestroy releases the
 * web view. Without a URL extra the activity finishes at once and no dialog is shown.
 */
package com.welvelix.common.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.core3.AppLogger;

import com.facebook.internal.MultiPurposeWebViewClient;
import com.welvelix.common.ui.view.ThWebView;

import app.license2.BackgroundTask;

import app.webview.RedirectWebViewClient;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;

import app.drama.ui.WebChromeDelegate;

import you.drama.shorts.R;

public class MarketUrlRedirectActivity extends BaseActivity {
    public static final String EXTRA_ORIGINAL_URL = "OriginalUrl";
    public static final String EXTRA_APP_NAME = "AppName";
    public static final String EXTRA_JUMP_PLAY_STORE_DEFAULT = "JumpPlayStoreDefault";
    public static final AppLogger LOG3 = new AppLogger(AppLogger.decryptString(""));
   
    /**
     * Main-thread handler on which a pending redirect is queued; finish removes it from here.
     */
    public final Handler handler = new Handler();
    public ThWebView webView;
    public String originalUrl;
    public BackgroundTask pendingRedirect;
    public boolean preferGooglePlay;
    public final RedirectWebViewClient webViewClient = new RedirectWebViewClient(this, 0);

    @Override
    public final void finish() {
        // Removing the queued task first keeps a redirect from firing after the screen has closed,
        // for example when the user dismisses the dialog.
        if (this.pendingRedirect != null) {
            this.handler.removeCallbacks(this.pendingRedirect);
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThWebView wv = new ThWebView(this);
        wv.setWebChromeClient(new WebChromeDelegate(this));
        wv.setWebViewClient(new MultiPurposeWebViewClient(this));
        this.webView = wv;
        // Kept hidden: the page only loads in the background, while the dialog is what the user
        // sees.
        this.webView.setVisibility(View.GONE);
        this.setContentView(this.webView);

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        this.webView.setWebViewClient(this.webViewClient);
        this.originalUrl = getIntent().getStringExtra(EXTRA_ORIGINAL_URL);
        if (this.originalUrl == null) {
            // With nothing to load, the screen closes before any dialog is created.
            this.finish();
        } else {
            this.webView.loadUrl(this.originalUrl);
            String appName = getIntent().getStringExtra(EXTRA_APP_NAME);
            // Defaults to true when the caller does not set the extra.
            this.preferGooglePlay = getIntent().getBooleanExtra(EXTRA_JUMP_PLAY_STORE_DEFAULT, true);

            UrlRedirectDialogFragment fragment = new UrlRedirectDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString(UrlRedirectDialogFragment.ARGS_APP_NAME, appName);
            fragment.setArguments(arguments);
            fragment.showDialog(this, "UrlRedirectingDialogFragment");
        }
    }

    @Override
    public final void onDestroy() {
        // Destroys the web view to free its resources and drops the reference so it is not used
        // afterwards.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    public static class UrlRedirectDialogFragment extends DialogShowFragment.HostActivityDialogFragment<MarketUrlRedirectActivity> {
        private static final String ARGS_APP_NAME = "appName";
        /**
         * Set in onCreateDialog, which runs before onStart uses it and before onStop clears it.
         */
        public View iconView;

        public UrlRedirectDialogFragment() {
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View customView = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_market_url_redirect, null);
            this.iconView = customView.findViewById(R.id.iv_icon);
            String appName = this.getArguments().getString(ARGS_APP_NAME);
            DialogBuilder alertDialogBuilder = new DialogBuilder(this.getActivity());
            // An empty or missing name gives no title; the builder's title area style is switched
            // instead.
            if (!TextUtils.isEmpty(appName)) {
                alertDialogBuilder.title = this.getArguments().getString(ARGS_APP_NAME);
            } else {
                alertDialogBuilder.titleAreaStyle = 4;
            }
            alertDialogBuilder.customView = customView;
            return alertDialogBuilder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Dismissing the dialog closes the host activity when it is still attached, and that
            // finish call also cancels any pending redirect.
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.breath);
            // Reverse mode with an infinite repeat count makes the icon pulse back and forth until
            // onStop clears it.
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            this.iconView.startAnimation(animation);
        }

        @Override
        public final void onStop() {
            this.iconView.clearAnimation();
            super.onStop();
        }
    }
}
