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

import com.facebook.internal.l0_2;
import com.welvelix.common.ui.view.ThWebView;

import tasks.TimeoutTask;

import redirect.UrlRedirectWebViewClient;

import dialogs.AlertDialogBuilder;
import dialogs.ThinkDialogFragment;

import widgets.ActivityChromeClient;

import you.drama.shorts.R;

public class MarketUrlRedirectActivity extends BaseActivity {
    public static final String EXTRA_ORIGINAL_URL = "OriginalUrl";
    public static final String EXTRA_APP_NAME = "AppName";
    public static final String EXTRA_JUMP_PLAY_STORE_DEFAULT = "JumpPlayStoreDefault";
    public static final AppLogger LOGGER = new AppLogger(AppLogger.decryptString(""));
   
    public final Handler handler = new Handler();
    public ThWebView webView;
    public String originalUrl;
    public TimeoutTask timeoutTask;
    public boolean jumpPlayStoreDefault;
    public final UrlRedirectWebViewClient webViewClient = new UrlRedirectWebViewClient(this, 0);

    @Override
    public final void finish() {
        if (this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThWebView wv = new ThWebView(this);
        wv.setWebChromeClient(new ActivityChromeClient(this));
        wv.setWebViewClient(new l0_2(this));
        this.webView = wv;
        this.webView.setVisibility(View.GONE);
        this.setContentView(this.webView);

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        this.webView.setWebViewClient(this.webViewClient);
        this.originalUrl = getIntent().getStringExtra(EXTRA_ORIGINAL_URL);
        if (this.originalUrl == null) {
            this.finish();
        } else {
            this.webView.loadUrl(this.originalUrl);
            String appName = getIntent().getStringExtra(EXTRA_APP_NAME);
            this.jumpPlayStoreDefault = getIntent().getBooleanExtra(EXTRA_JUMP_PLAY_STORE_DEFAULT, true);

            UrlRedirectDialogFragment fragment = new UrlRedirectDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString(UrlRedirectDialogFragment.ARGS_APP_NAME, appName);
            fragment.setArguments(arguments);
            fragment.show(this, "UrlRedirectingDialogFragment");
        }
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    public static class UrlRedirectDialogFragment extends ThinkDialogFragment.ActivityFragment<MarketUrlRedirectActivity> {
        private static final String ARGS_APP_NAME = "appName";
        public View iconView;

        public UrlRedirectDialogFragment() {
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View customView = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_market_url_redirect, null);
            this.iconView = customView.findViewById(R.id.iv_icon);
            String appName = this.getArguments().getString(ARGS_APP_NAME);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.getActivity());
            if (!TextUtils.isEmpty(appName)) {
                alertDialogBuilder.title = this.getArguments().getString(ARGS_APP_NAME);
            } else {
                alertDialogBuilder.dialogMode = 4;
            }
            alertDialogBuilder.contentView = customView;
            return alertDialogBuilder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.breath);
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
