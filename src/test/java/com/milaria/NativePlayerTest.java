/*
 * Runs NativePlayer against a locally started StreamServer. The open helper launches the activity
 * with a title_id extra and polls until loading clears. One test checks a served title's record,
 * episode list, video URI and history checkpoint; the other checks the error text for a refused
 * title. waitFor is the shared polling loop; it idles the main looper between sleeps so posted
 * callbacks run, and fails through its last assertTrue when the condition never holds.
 * DramaStores.reset in @Before keeps stored state from one test out of the next.
 */
package com.milaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.drama.DramaStores;

import contentserver.StreamServer;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativePlayerTest {
    /**
     * Title id used by the success test; its history entry is expected to carry this same value as
     * drama_id.
     */
    private static final String TITLE = "lf6d0f4c2a9b1e47d3a5c8e2f1b7094d6e-self";

    @Before
    public void startServer() {
        DramaStores.reset();
        StreamServer.start();
    }

    private static NativePlayer open(String title) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NativePlayer player = Robolectric.buildActivity(NativePlayer.class,
                new Intent(app, NativePlayer.class).putExtra("title_id", title)).setup().get();
        // Loading runs asynchronously, so the activity is returned only after the flag drops;
        // before that, the record and episodes could still be unset.
        waitFor(() -> !player.loading);
        return player;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms, about five seconds. The condition is tested before each
        // sleep, so a condition that already holds returns at once.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Evaluates the condition once more so that a timeout ends in a failed assertion rather
        // than a silent return.
        assertTrue(done.call());
    }

    @Test
    public void playsAServedTitleAndSendsItsCheckpointsToTheServer() throws Exception {
        NativePlayer player = open(TITLE);

        assertEquals("A Herdeira do Café", player.record.getString("name"));
        assertEquals(3, player.episodes.length());
        // The video must point at the server's media path for episode 1 of this title; the value
        // is read from the view's private mUri field by reflection.
        assertEquals(System.getProperty(StreamServer.BASE_URL_PROPERTY) + "/media/" + TITLE + "/1.mp4",
                ReflectionHelpers.getField(player.video, "mUri").toString());

        // The trial account the load opened is known to the sync before the video starts.
        waitFor(() -> player.accountId.startsWith("trial-") && player.accountId.equals(NativeSync.account(player)));
        // Robolectric never prepares media by itself, so the prepared callback is invoked directly
        // with a new MediaPlayer; the first checkpoint is expected to follow from it.
        shadowOf(player.video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Polls the server's history until exactly one entry exists, so the assertions below read
        // the single checkpoint that the start produced.
        waitFor(() -> {
            JSONArray history = NativeNetwork.request("/api/history", null, NativeNetwork.cookie()).getJSONArray("history");
            return history.length() == 1;
        });
        JSONObject entry = NativeNetwork.request("/api/history", null, NativeNetwork.cookie())
                .getJSONArray("history").getJSONObject(0);
        assertEquals(TITLE, entry.getString("drama_id"));
        // The checkpoint names the first episode by both its id and its number, 1.
        assertEquals(player.episodes.getJSONObject(0).getString("id"), entry.getString("episode_id"));
        assertEquals(1, entry.getInt("episode_number"));
    }

    @Test
    public void showsTheServersErrorForATitleItRefuses() throws Exception {
        // This id is one the server refuses; the activity is expected to show the server's message
        // and leave episodes null.
        NativePlayer player = open("lf00000000000000000000000000000000-self");

        assertEquals("Este título não está disponível.", player.status.getText().toString());
        assertEquals(null, player.episodes);
    }
}
