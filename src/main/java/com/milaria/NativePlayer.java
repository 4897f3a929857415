/*
 * Plays a title's episodes in a VideoView. onCreate builds the UI and starts a background load,
 * and populate takes the load result, checks it, restores history and starts the current episode.
 * play resolves the episode URL and sends the media host's cookie with it; completion moves on to
 * the next episode. The flags loading, authorized and prepared gate playback, so play does nothing
 * until populate has accepted a non-empty episode list. Each resume after the first reloads
 * everything, and onPause checkpoints history and keeps the playback position.
 */
package com.milaria;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Esta classe concentra somente fluxo de vida, carregamento, autenticação e
 * histórico do player.
 */
public class NativePlayer extends Activity implements android.media.MediaPlayer.OnCompletionListener {
    /**
     * Not assigned in this class; NativeReaction reads its "id" to build the reaction key.
     */
    public JSONObject record;
    public JSONArray episodes;

    public String accountId = "";
    /**
     * Set true only by populate after a valid, non-empty episode list; every reload and failed
     * load clears it, which blocks play.
     */
    public boolean authorized;

    public VideoView video;

    public TextView status;
    public TextView heading;
    public TextView heart;

    /**
     * While true, play checkpoints before switching and onPause reads the view's position; every
     * media change here resets it to false.
     */
    public boolean prepared;
    /**
     * Index into episodes of the episode being played; populate clamps it into range before use.
     */
    public int current;
    /**
     * Saved playback offset; play clears it only when switching to a different index, so reopening
     * the same episode keeps it.
     */
    public int position;
    /**
     * Only populate clears this flag, so reload and play stay blocked until a load result has been
     * handled.
     */
    public boolean loading;
    public boolean foreground;
    /**
     * False until the first onResume, which lets that resume skip the reload onCreate already
     * started.
     */
    private boolean resumed;
    private NativeVideoUI ui;

    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        ui = new NativeVideoUI(this);
        video = ui.attach();
        video.setOnCompletionListener(this);
        CookieManager.getInstance();
        reload();
    }

    public void reload() {
        // Ignores overlapping requests and requests on a dying Activity, so at most one load
        // thread runs at a time.
        if (loading || isFinishing() || isDestroyed()) return;
        loading = true;
        authorized = false;
        ui.loading("Preparando seu acesso e os episódios…");
        // The load runs off the UI thread; the UI stays in the loading state until populate is
        // reached.
        new Thread(new PlayerLoad(this), "LumensPlayerLoad").start();
    }

    public void populate(JSONObject data) {
        // The result can arrive after the Activity has begun finishing; it is dropped then, and
        // loading stays set.
        if (isFinishing() || isDestroyed()) return;
        loading = false;
        // A null result means the load itself failed; a non-empty "error" string is shown as it
        // stands.
        if (data == null || !data.optString("error").isEmpty()) {
            authorized = false;
            prepared = false;
            video.stopPlayback();
            ui.error(data == null
                    ? "Não foi possível carregar. Confira sua conexão e tente novamente."
                    : data.optString("error"));
            return;
        }
        // History is restored before the episode list is read, so the current value it leaves is
        // what gets clamped below.
        NativeHistory.restore(this, data);
        episodes = data.optJSONArray("episodes");
        ui.metadata(data);
        if (episodes == null || episodes.length() == 0) {
            authorized = false;
            ui.error("Os episódios deste título ainda não foram publicados.");
            return;
        }
        // Clamps a restored index into the list, e.g. current 5 with 3 episodes becomes 2, and -1
        // becomes 0.
        current = Math.max(0, Math.min(current, episodes.length() - 1));
        authorized = true;
        play(current);
    }

    public void play(int index) {
        if (loading || !authorized || episodes == null || index < 0
                || index >= episodes.length()) {
            return;
        }
        JSONObject episode = episodes.optJSONObject(index);
        if (episode == null) return;
        String url = episode.optString("url");
        if (url.isEmpty()) {
            ui.error("Este episódio está indisponível. Escolha outro ou tente novamente.");
            return;
        }
        try {
            // Saves progress of the outgoing media only when it had been prepared.
            if (prepared) NativeHistory.checkpoint(this, false);
            if (index != current) position = 0;
            prepared = false;
            current = index;
            ui.episodeChanged();
            // Relative URLs are joined to this base, e.g. "/ep/1.mp4" becomes the base followed by
            // "/ep/1.mp4".
            String media = NativeNetwork.base("https://media.example");
            if (url.startsWith("/")) url = media + url;
            Uri uri = Uri.parse(url);
            HashMap<String,String> headers = new HashMap<>();
            // The cookie goes only to the media host; URLs on any other host are opened with no
            // headers.
            if (Uri.parse(media).getHost().equals(uri.getHost())) {
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null) headers.put("Cookie", cookie);
            }
            video.setVideoURI(uri, headers);
            video.start();
        } catch (Throwable error) {
            android.util.Log.e("MilaRia", "Falha ao abrir episódio", error);
            ui.error("Não foi possível reproduzir este vídeo. Confira sua conexão e tente novamente.");
        }
    }

    @Override public void onCompletion(android.media.MediaPlayer mediaPlayer) {
        // Passes true, unlike the pause and switch checkpoints, which pass false.
        NativeHistory.checkpoint(this, true);
        // Autoplays the next episode; after the last one the UI shows its finished state.
        if (episodes != null && current + 1 < episodes.length()) {
            prepared = false;
            play(current + 1);
        } else {
            ui.finished();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        foreground = true;
        if (ui != null) ui.resume();
        // The first resume follows onCreate's reload, so only later resumes reload, which
        // re-checks access and replays the current episode.
        if (resumed) reload();
        resumed = true;
    }

    @Override protected void onPause() {
        foreground = false;
        if (video != null) {
            // The checkpoint runs before the position is captured and before playback pauses.
            NativeHistory.checkpoint(this, false);
            // The position is read only from prepared media; Math.max keeps a negative reading at
            // 0.
            if (prepared) position = Math.max(0, video.getCurrentPosition());
            video.pause();
        }
        if (ui != null) ui.pause();
        super.onPause();
    }

    @Override protected void onDestroy() {
        if (ui != null) ui.destroy();
        if (video != null) video.stopPlayback();
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // Back first leaves immersive mode; the Activity closes only when the UI reports nothing
        // to exit.
        if (ui == null || !ui.exitImmersive()) super.onBackPressed();
    }
}
