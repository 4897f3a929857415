/*
 * Checks when PreloadablePlayer.tryPromotePreload swaps a preloaded SelfEpisodePlayer in as the
 * main player. The test wires the player's VisualPreloadCoordinator to a preload that holds
 * episode 4, then tries promotion in three states. Promotion must fail while the preload is not
 * ready, and fail when a different episode number is asked for. Only a ready preload of the same
 * episode is promoted, which also moves the listener and empties the coordinator.
 */
package app.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.player3.SelfEpisodePlayer;
import drama.self.SelfEpisode;
import playerengine.LogRuntime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreloadablePlayerTest {

    @Test
    public void onlyAReadyPreloadOfTheSameEpisodeIsPromoted() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PreloadablePlayer player = LogRuntime.create(context);
        SelfEpisode next = new SelfEpisode(new JSONObject().put("id", "d1"), new JSONObject().put("episode_number", 4));
        SelfEpisodePlayer preload = new SelfEpisodePlayer(context);
        VisualPreloadCoordinator coordinator = player.visualPreload;
        // Fills the coordinator by hand and gives the preload the coordinator's listener, so the
        // test can see that listener replaced after promotion.
        coordinator.preloadPlayer = preload;
        coordinator.preloadEpisode = next;
        preload.listener = coordinator.listener;

        // Fails because ready is still false.
        assertFalse(player.tryPromotePreload(4, next.getCombinedId()));
        coordinator.ready = true;
        // Fails because 5 does not match the preloaded episode 4.
        assertFalse(player.tryPromotePreload(5, next.getCombinedId()));
        assertTrue(player.tryPromotePreload(4, next.getCombinedId()));
        // After promotion the preload is the main player, it reports to the main listenerRef, and
        // the coordinator holds no preload and is no longer ready.
        assertSame(preload, player.player);
        assertSame(player.listenerRef, preload.listener);
        assertNull(coordinator.preloadPlayer);
        assertFalse(coordinator.ready);
        player.release();
    }
}
