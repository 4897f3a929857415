/*
 * A WebView that, when built from XML inside a FragmentActivity, installs a WebChromeDelegate
 * and a MultiPurposeWebViewClient bound to that activity. Its destroy stops loading and removes the view from
 * its parent before the platform teardown runs.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.core3.AppLogger;

import com.facebook.internal.MultiPurposeWebViewClient;

import app.drama.ui.WebChromeDelegate;

public class ThWebView extends WebView {

    public static final AppLogger logger = new AppLogger("ThWebView");

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clients are installed only for FragmentActivity contexts; other contexts, and the
        // one-argument constructor, keep the WebView defaults.
        if (context instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = (FragmentActivity) context;
            setWebChromeClient(new WebChromeDelegate(fragmentActivity));
            setWebViewClient(new MultiPurposeWebViewClient(fragmentActivity));
        }
    }

    /**
     * Detaches the web view from the view hierarchy
     * before destroying it.
     */
    @Override
    public final void destroy() {
        stopLoading();
        ViewGroup parent = ((ViewGroup) getParent());
        if (parent != null) {
            parent.removeView(this);
        }
        // Child views are cleared after the parent detach and before super.destroy, so nothing
        // stays attached at teardown.
        removeAllViews();
        super.destroy();
    }

    public ThWebView(Context context) {
        super(context);
    }
}
