/*
 * Main-thread task that PreloadManager posts when a controller must be released or its preview
 * view detached from another thread. It repeats the main-thread branch of destroyController or of
 * releaseAd.
 */
package playback;

import app.player3.SelfEpisodePlayer;

import app.player.SharedPlayerController;
import app.player.VisualPreloadCoordinator;

public final class PreloadRunnable implements Runnable {

    public final SharedPlayerController target;
    public final int mode; // 0 = release, 1 = releaseAd

    public PreloadRunnable(SharedPlayerController controller, int mode) {
        this.mode = mode;
        this.target = controller;
    }

    @Override
    public void run() {
        // Any mode other than 0 takes the detach branch, not only 1.
        if (mode == 0) {
            target.release();
        } else {
            SharedPlayerController ctrl = target;
            VisualPreloadCoordinator coord = ctrl.player.visualPreload;
            SelfEpisodePlayer player = coord.preloadPlayer;
            if (player != null && coord.preloadContainer != null) {
                player.detachView();
                coord.preloadContainer = null;
            }
        }
    }
}
