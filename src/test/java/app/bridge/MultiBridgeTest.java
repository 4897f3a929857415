/*
 * Checks two uses of the bridge. Built on a web view, it turns screen metrics into a script that
 * the web view loads. Built on a carousel, it looks up items by index. Each test builds its own
 * bridge, so no state passes between them.
 */
package app.bridge;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import carousel.CarouselController;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.f_2;

import java.util.Collections;

import metrics.ScreenMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiBridgeTest {

    @Test
    public void screenMetricsScriptReachesTheWebViewWhole() {
        f_2 webView = new f_2(ApplicationProvider.getApplicationContext());
        ScreenMetrics metrics = new ScreenMetrics();
        // The expected size (30,40) is the difference of these corners: 40 minus 10 and 60 minus
        // 20.
        metrics.currentPositionRect.set(10, 20, 40, 60);
        new MultiBridge(webView).injectScreenMetrics(metrics);
        // The script reaches the web view through the main looper, so the looper is drained before
        // the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("mraidbridge.notifySizeChangeEvent(30,40)"));
    }

    @Test
    public void itemOfAnEmptyCarouselIsNone() {
        // The supplier gives no items, so index 0 is out of range and getItemAt answers null
        // rather than throwing.
        CarouselController carousel = new CarouselController(null, Collections::emptyList);
        assertNull(new MultiBridge(carousel).getItemAt(0));
    }
}
