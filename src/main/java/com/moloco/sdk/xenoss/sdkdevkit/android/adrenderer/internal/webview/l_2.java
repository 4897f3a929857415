package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;

import app.content.model.ContentSummary;
import drama.self.SelfEpisode;

/**
 * Host of the episode players: holds the application context each new player is made with, and
 * tells which episode data the app's players can take.
 */
public final class l_2 {

    public final Context a;

    public l_2(Context context) {
        this.a = context.getApplicationContext();
    }

    /**
     * True for data a player of the app can play: the self-hosted episodes the media3 player takes.
     */
    public static boolean b(ContentSummary episodeData) {
        return episodeData instanceof SelfEpisode;
    }
}
