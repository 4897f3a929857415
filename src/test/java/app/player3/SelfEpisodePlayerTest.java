/*
 * Checks SelfEpisodePlayer.play in two cases, using episode 3 of drama d1 with a single 720p video
 * URL. With an expiry of 0 it loads the URL with its query string, caches it under the URL without
 * the query, starts playback and keeps the episode. With an expiry in the past it reports a
 * disconnect with reason 1 and loads nothing.
 */
package app.player3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.MediaItem;
import androidx.test.core.app.ApplicationProvider;

import app.content.model.ContentSummary;
import app.player.PlaybackListener;
import drama.self.SelfEpisode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelfEpisodePlayerTest {

    /**
     * Builds a ten-episode drama whose episode 3 has one video; only expires_at changes between
     * the tests.
     */
    private static SelfEpisode episode(long expiresAt) throws Exception {
        JSONObject drama = new JSONObject().put("id", "d1").put("episode_count", 10);
        JSONObject video = new JSONObject().put("resolution", "720p").put("url", "https://media.test/ep3.mp4?sig=abc");
        JSONObject ep = new JSONObject().put("episode_number", 3).put("expires_at", expiresAt)
                .put("videos", new JSONArray().put(video));
        return new SelfEpisode(drama, ep);
    }

    @Test
    public void playsEpisodeUrlCachedUnderItsAddressWithoutQuery() throws Exception {
        SelfEpisodePlayer player = new SelfEpisodePlayer(ApplicationProvider.getApplicationContext());
        // An expiry of 0 does not stop playback.
        SelfEpisode ep = episode(0L);
        player.play(ep, "test");
        MediaItem item = player.player.getCurrentMediaItem();
        assertEquals("https://media.test/ep3.mp4?sig=abc", item.localConfiguration.uri.toString());
        // The cache key drops the query, so URLs that differ only in their sig parameter share one
        // cache entry.
        assertEquals("https://media.test/ep3.mp4", item.localConfiguration.customCacheKey);
        // play also starts playback, not just preparation.
        assertTrue(player.player.getPlayWhenReady());
        assertSame(ep, player.episode);
        player.release();
    }

    @Test
    public void expiredEpisodeIsReportedDisconnectedAndNotPlayed() throws Exception {
        SelfEpisodePlayer player = new SelfEpisodePlayer(ApplicationProvider.getApplicationContext());
        List<Integer> reasons = new ArrayList<>();
        player.listener = new PlaybackListener() {
            @Override
            public void onFirstFrame(ContentSummary episode) {
            }

            @Override
            public void onDisconnected(ContentSummary episode, int reason) {
                reasons.add(reason);
            }
        };
        // This expiry counts as past, so play reports the episode instead of loading it.
        player.play(episode(1_000_000_000L), "test");
        assertEquals(List.of(1), reasons);
        assertNull(player.player.getCurrentMediaItem());
        // Neither a media item nor an episode is kept after the refusal.
        assertNull(player.episode);
        player.release();
    }
}
