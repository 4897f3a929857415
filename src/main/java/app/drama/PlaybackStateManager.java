/*
 * Keeps one shared playback flag and a list of ShortsFragmentHolder listeners; resetPlaybackState
 * clears the flag and sets playbackActive to false on each listener's fragment.
 */
package app.drama;

import app.drama.background.ShortsFragmentHolder;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaybackStateManager {
    public static final PlaybackStateManager INSTANCE = new PlaybackStateManager();
    public volatile boolean active = false;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may be added or removed
     * concurrently; each element must be a ShortsFragmentHolder or the cast in resetPlaybackState
     * fails.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static void resetPlaybackState() {
        PlaybackStateManager playbackStateManager = INSTANCE;
        playbackStateManager.active = false;
        Iterator it = playbackStateManager.listeners.iterator();
        while (it.hasNext()) {
            ((ShortsFragmentHolder) it.next()).fragment.playbackActive = false;
        }
    }
}
