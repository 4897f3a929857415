// Stands in for an obfuscated web dialog class of the Facebook SDK build (not served in this
// form): the state its web view client reads and the calls it makes.
package com.facebook.internal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.FacebookException;

public class r0_2 extends Dialog {
    /** Expected redirect URL. */
    public String c;
    public OnCompleteListener d;
    public FrameLayout e;
    public ProgressDialog f;
    public ImageView g;
    public WebView h;
    /** The listener has been told. */
    public boolean j;
    /** Detached from the window. */
    public boolean k;
    /** The page has finished loading. */
    public boolean l;

    public r0_2(Context context, String redirectUrl) {
        super(context);
        this.c = redirectUrl;
    }

    /** The redirect URL's query and fragment parameters. */
    public Bundle c(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        Bundle values = new Bundle();
        if (uri.getQuery() != null) {
            values.putAll(Utility.parseUrlQueryString(uri.getQuery()));
        }
        if (uri.getFragment() != null) {
            values.putAll(Utility.parseUrlQueryString(uri.getFragment()));
        }
        return values;
    }

    /** Tells the listener of the error once, then dismisses. */
    public void e(Throwable error) {
        if (d != null && !j) {
            j = true;
            d.a(null, error instanceof FacebookException ? (FacebookException) error : new FacebookException(error));
            dismiss();
        }
    }

    public interface OnCompleteListener {
        void a(Bundle values, FacebookException error);
    }
}
