/*
 * Drives the drama SDK against a local content server. It covers setup errors reported through the
 * callback, paged block feeds, and episode detail that falls back to episodes kept in
 * VideoDatabase once the server cannot be reached. Every SDK call answers into one queue through
 * results::add. next() both pumps the main looper and polls the queue, so callbacks posted to the
 * main thread and ones added from worker threads are both caught. setUp restarts the server, drops
 * the database singleton, plants a signature and metadata in the package info, and requires a
 * successful init before each test.
 */
package j.drama.play.jowosdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.dispatch4.PrefsUtils;
import app.dispatch4.VideoDatabase;

import contentserver.ContentServer;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.entity.PageResult;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.Episodes;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drama SDK's calls on the content server: block pages, and play info encrypted with the app's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JOWOSdkTest {
    /**
     * Each callback result lands here, one per SDK call, in arrival order.
     */
    private final BlockingQueue<Result<?>> results = new LinkedBlockingQueue<>();
    private Application app;

    /**
     * Up to 200 rounds of idling the main looper plus a 50 ms poll, about 10 seconds in all,
     * before giving up.
     */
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

    /** Counted under the store's lock, as the app reads it: its writer closes the database when done. */
    private static long savedEpisodes(VideoDatabase database) {
        synchronized (database) {
            return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "videoplay");
        }
    }

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        // The store of an earlier test's application is closed.
        VideoDatabase.instance = null;
        app = ApplicationProvider.getApplicationContext();
        // Robolectric's mutable package info is edited in place, so the SDK reads this signature
        // and metadata when it inspects the package.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("0a0b0c")};
        // Test values of the app's settings "B" and "C" (the app ships none).
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("B", "test-key-16-byte");
        info.applicationInfo.metaData.putString("C", "test-iv--16-byte");

        // Init must answer code 0 before any test runs, so each test starts with a set-up SDK.
        JOWOSdk.init(app, new JOWOSdk.Config.Builder().setAppId("test-app").setAppSecret("secret")
                .setAndroidId("a1").build(), results::add);
        assertEquals(0, next().getCode());
    }

    @Test
    public void secretNeverSetIsReportedThroughTheCallback() throws Exception {
        // A config built without setAppSecret still answers through the callback, with code 1001.
        JOWOSdk.init(app, new JOWOSdk.Config.Builder().setAppId("test-app").setAndroidId("a1").build(), results::add);
        assertEquals(1001, next().getCode());
    }

    @Test
    public void blockPagesEndAtTheServersCount() throws Exception {
        // The first argument is the page number and the second the page size: two pages of 2 hold
        // 2 and then 1 drama. The block therefore holds 3.
        JOWOSdk.requestFeedListByBlockId(1, 2, 1, results::add);
        PageResult<?> first = (PageResult<?>) next().getData();
        JOWOSdk.requestFeedListByBlockId(2, 2, 1, results::add);
        PageResult<?> last = (PageResult<?>) next().getData();
        assertEquals(2, first.getList().size());
        assertTrue(first.getHasNext());
        assertEquals(1, last.getList().size());
        assertFalse(last.getHasNext());
        assertEquals("divorced, then adored", ((DramaInfo) last.getList().get(0)).getName());
    }

    @Test
    public void episodeIsDecryptedFromTheServersReplyThenKeptOnTheDevice() throws Exception {
        // Drama 1002, episode 2: the answer carries dramaNum 2 and that episode's media file.
        JOWOSdk.requestDramaDetail(1002, 2, results::add);
        Result<?> result = next();
        // The result's message is shown if the code is not 0.
        assertEquals(result.getMessage(), 0, result.getCode());
        DramaPlay play = (DramaPlay) result.getData();
        assertEquals("return of the sword saint", play.getName());
        assertEquals(2, play.getDramaNum());
        assertTrue(play.getFileId().endsWith("/media/d1002/2.mp4"));

        // The reply's episodes are kept on the device: with the server gone, episode 3 still plays.
        VideoDatabase database = VideoDatabase.getInstance(app);
        // Episodes are saved off the test thread. This waits up to 250 × 20 ms, five seconds, for
        // at least 10 rows.
        for (int i = 0; i < 250 && savedEpisodes(database) < 10; i++) {
            Thread.sleep(20);
        }
        // Loopback port 1 leaves no server to reach, so episode 3 can only come from the saved
        // rows.
        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            JOWOSdk.requestDramaDetail(1002, 3, results::add);
            result = next();
        } finally {
            // ContentServer.start() returns the base URL and it goes back into the property. Doing
            // it in finally means later tests reach the server even if this request throws.
            System.setProperty(ContentServer.BASE_URL_PROPERTY, ContentServer.start());
        }
        assertEquals(result.getMessage(), 0, result.getCode());
        assertTrue(((DramaPlay) result.getData()).getFileId().endsWith("/media/d1002/3.mp4"));
    }

    @Test
    public void episodeZeroGivesTheLastPlayedEpisodeKeptOnTheDevice() throws Exception {
        // Two episodes, 2 and 3 of drama 1002, are saved with a DramaInfo whose dramaNum is 3.
        DramaInfo info = new DramaInfo();
        info.setVid(1002);
        info.setDramaNum(3);
        java.util.ArrayList<Episodes> saved = new java.util.ArrayList<>();
        for (int num = 2; num <= 3; num++) {
            Episodes episode = new Episodes();
            episode.setVid(1002);
            episode.setDramaNum(num);
            episode.setFileId("file" + num);
            episode.setPlayerSign("sign");
            episode.setSaveTime(System.currentTimeMillis());
            episode.setDramaInfo(info);
            saved.add(episode);
        }
        VideoDatabase.getInstance(app).saveVideoList(saved);
        // Saved today, as the server's daily refresh records it.
        PrefsUtils.getInstance().prefs.edit().putLong("b", System.currentTimeMillis()).commit();
        // With the server unreachable, episode 0 is resolved from the saved rows alone; 3 is
        // expected.
        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            JOWOSdk.requestDramaDetail(1002, 0, results::add);
            Result<?> result = next();
            assertEquals(result.getMessage(), 0, result.getCode());
            assertEquals(3, ((DramaPlay) result.getData()).getDramaNum());
        } finally {
            System.setProperty(ContentServer.BASE_URL_PROPERTY, ContentServer.start());
        }
    }
}
