package j.drama.play.jowosdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.dispatch4.VideoDatabase;

import contentserver.ContentServer;

import j.drama.play.jowosdk.entity.DramaPlay;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drama SDK's play request: the server's encrypted reply is read with the app's keys, then kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JOWOSdkTest {
    private final BlockingQueue<Result<?>> results = new LinkedBlockingQueue<>();

    private Result<?> next() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Result<?> result = results.poll(50, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void episodeIsDecryptedFromTheServersReplyThenKeptOnTheDevice() throws Exception {
        ContentServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("0a0b0c")};
        // Test values of the app's settings "B" and "C" (the app ships none).
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("B", "test-key-16-byte");
        info.applicationInfo.metaData.putString("C", "test-iv--16-byte");

        JOWOSdk.init(app, new JOWOSdk.Config.Builder().setAppId("test-app").setAppSecret("secret")
                .setAndroidId("a1").build(), results::add);
        assertEquals(0, next().getCode());

        JOWOSdk.requestDramaDetail(1002, 2, results::add);
        Result<?> result = next();
        assertEquals(result.getMessage(), 0, result.getCode());
        DramaPlay play = (DramaPlay) result.getData();
        assertEquals("return of the sword saint", play.getName());
        assertEquals(2, play.getDramaNum());
        assertTrue(play.getFileId().endsWith("/media/d1002/2.mp4"));

        // The reply's episodes are kept on the device: with the server gone, episode 3 still plays.
        for (int i = 0; i < 250
                && DatabaseUtils.queryNumEntries(VideoDatabase.getInstance(app).getReadableDatabase(), "videoplay") < 10; i++) {
            Thread.sleep(20);
        }
        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            JOWOSdk.requestDramaDetail(1002, 3, results::add);
            result = next();
        } finally {
            System.setProperty(ContentServer.BASE_URL_PROPERTY, ContentServer.start());
        }
        assertEquals(result.getMessage(), 0, result.getCode());
        assertTrue(((DramaPlay) result.getData()).getFileId().endsWith("/media/d1002/3.mp4"));
    }
}
