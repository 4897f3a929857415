/*
 * Checks that when EmojiInitializer fails to load its font, the failure still reaches the callback
 * passed to load. The callback overrides x, calls super and then counts down a latch. The test
 * waits on that latch.
 */
package app.push3;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.f_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiInitializerTest {

    @Test
    public void failedFontLoadReachesTheCallback() throws Exception {
        CountDownLatch told = new CountDownLatch(1);
        // The override calls super first, then releases the latch so the waiting test thread can
        // continue.
        f_2 callback = new f_2() {
            @Override
            public void x(Throwable th) {
                super.x(th);
                told.countDown();
            }
        };

        new EmojiInitializer(ApplicationProvider.getApplicationContext(), 0).load(callback);

        // Waits up to five seconds; if the latch is never released, the test fails with this
        // message.
        assertTrue("the metadata callback was never told", told.await(5, TimeUnit.SECONDS));
    }
}
