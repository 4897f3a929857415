/*
 * Runs one of three deferred activity tasks, chosen by kind, when posted to a handler: ending an
 * action cooldown, syncing playback state with an overlay prompt's visibility, or showing the
 * for-you episode choice sheet. SeekToEpisodeRunnable posts the kind 2 instance after a delay and
 * keeps it in pendingCallback so that it can be cancelled.
 */
package app.player;

import app.drama.feed.EpisodeChoiceDialog;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.deeplink.DeepLinkRouter;
import attribution.AttributionHub;

public final class DramaPlayDelayedAction implements Runnable {
    public final int kind;
    public final DramaPlayActivity activity;

    public DramaPlayDelayedAction(DramaPlayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.actionCooldown = false;
                break;
            case 1:
                // Pause while an overlay prompt is showing and resume once it has closed.
                if (((DeepLinkRouter) AttributionHub.instance().router).pendingPrompt != null) {
                    // Only the first run that sees the overlay records whether the player was
                    // playing. Later runs while the overlay stays open keep that saved value.
                    if (!this.activity.pausedForOverlay) {
                        this.activity.pausedForOverlay = true;
                        boolean playerNeedsStop = this.activity.playerController != null && this.activity.playerController.player.isPlaying();
                        this.activity.wasPlayingBeforeOverlay = playerNeedsStop;
                        if (playerNeedsStop) {
                            this.activity.playerController.player.pause();
                        }
                    }
                } else if (this.activity.pausedForOverlay) {
                    this.activity.pausedForOverlay = false;
                    // When the overlay closes, playback resumes only if it was playing before and
                    // the activity is in the foreground and not blocked. The saved flag is cleared
                    // either way.
                    boolean playerNeedsStop = this.activity.wasPlayingBeforeOverlay;
                    this.activity.wasPlayingBeforeOverlay = false;
                    if (playerNeedsStop && this.activity.activityResumed && !this.activity.isAdBlocking()) {
                        this.activity.tryPlayCurrent("prompt_closed");
                    }
                }
                // These two calls happen on every kind 1 run, whether or not the overlay state
                // changed.
                this.activity.retryNetwork(false);
                this.activity.checkTargetFrame();
                break;
            default:
                // The pending reference is cleared first, since this run is that pending task.
                this.activity.pendingCallback = null;
                if (!this.activity.episodeChoiceShown && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // The listener for for_you_episode_choice is registered before the sheet is
                    // shown. Setting forYouChoiceShown stops later posts from showing the sheet
                    // again.
                    this.activity.getSupportFragmentManager().setFragmentResultListener("for_you_episode_choice", this.activity, new DramaPlayFragmentResultListener(this.activity, 5));
                    this.activity.episodeChoiceShown = true;
                    new EpisodeChoiceDialog().showDialog(this.activity, "ForYouEpisodeChoiceBottomSheet");
                }
                break;
        }
    }
}
