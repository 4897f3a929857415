/*
 * Starts the market redirect screen with a link and an app name, and checks that it loads the link
 * in its WebView and shows the redirecting dialog. It then feeds the WebViewClient a page start at
 * a store URI and checks that the URI is opened with ACTION_VIEW and the screen finishes.
 */
package com.welvelix.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The market-redirect screen follows a link with a waiting dialog and hands the store URL it reaches to the store. */
@RunWith(RobolectricTestRunner.class)
public class MarketUrlRedirectActivityTest {

    @Test
    public void aRedirectToTheStoreOpensItAndCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MarketUrlRedirectActivity.class)
                .putExtra(MarketUrlRedirectActivity.EXTRA_ORIGINAL_URL, "https://redirect.example/app")
                .putExtra(MarketUrlRedirectActivity.EXTRA_APP_NAME, "Some App");
        MarketUrlRedirectActivity activity = Robolectric.buildActivity(MarketUrlRedirectActivity.class, intent).setup().get();
        // Runs queued main-thread work so the dialog fragment is added before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://redirect.example/app", shadowOf(activity.webView).getLastLoadedUrl());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UrlRedirectingDialogFragment"));

        // Calls the client's page-start hook directly, as the WebView would when the redirect
        // reaches the store URI.
        activity.webViewClient.onPageStarted(activity.webView, "market://details?id=some.app", null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=some.app", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
