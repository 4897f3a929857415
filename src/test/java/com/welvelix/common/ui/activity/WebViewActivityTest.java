/*
 * Opens WebViewActivity through one shared helper with a title, a URL and an anchor. The tests
 * check the title bar text, the loaded URL with the anchor, and that the back button finishes.
 * They also check that a main-page load error shows the network error toast and finishes, while a
 * failed sub-resource leaves the activity open.
 */
package com.welvelix.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.welvelix.common.ui.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import you.drama.shorts.R;

/** The web page screen: its title, the page at its anchor, the back button, and a load error. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Each test gets a fresh activity, built and set up with the same extras.
     */
    private static WebViewActivity<?> open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("title", "Terms").putExtra("url", "https://policy.example/terms.html").putExtra("anchor", "ads");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageAtItsAnchorAndBackCloses() {
        WebViewActivity<?> activity = open();
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        TextView title = titleBar.findViewById(R.id.mode_view).findViewById(R.id.th_tv_title);
        assertEquals("Terms", title.getText().toString());
        // The anchor joins the URL after a hash: terms.html plus ads gives terms.html#ads.
        assertEquals("https://policy.example/terms.html#ads", shadowOf(activity.webView).getLastLoadedUrl());

        // The title bar's left button is the back button.
        titleBar.findViewById(R.id.mode_view).findViewById(R.id.th_btn_title_left_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadErrorTellsTheNetworkFailedAndCloses() {
        WebViewActivity<?> activity = open();
        // A null request and a null error still count as a failure of the page itself.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, (WebResourceRequest) null, null);
        assertEquals(activity.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedImageLeavesThePageOpen() {
        WebViewActivity<?> activity = open();
        // A request for an image, not for the main frame.
        WebResourceRequest image = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://policy.example/logo.png"); }
            // isForMainFrame false marks the request as a sub-resource, whose failure must not
            // close the page.
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, image, null);
        assertFalse(activity.isFinishing());
    }
}
