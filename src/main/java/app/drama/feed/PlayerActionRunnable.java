/*
 * Deferred action on ForYouPlayerFragment. Kind 0 runs checkTargetPrompt. Any other kind replays
 * the current play data through the playback controller under the "for_you_replay" tag, after
 * checkPlaybackAllowed("replay") passes and both the player view and the play data exist.
 */
package app.drama.feed;

public final class PlayerActionRunnable implements Runnable {
    public final int kind;
    public final ForYouPlayerFragment fragment;

    public PlayerActionRunnable(ForYouPlayerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        final ForYouPlayerFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.checkTargetPrompt();
                return;
            default:
                if (fragment.checkPlaybackAllowed("replay")) {
                    if (fragment.playerView != null && fragment.playData != null) {
                        // Unlocked data replays directly. Locked data first goes through
                        // refreshExpiredData and replays only when that call returns false.
                        if (!fragment.playData.isLocked() || !fragment.refreshExpiredData("before_replay")) {
                            fragment.active = false;
                            fragment.playerView.setThumbnail(fragment.playData.getHeading());
                            // ensureController runs before the controller is used; the controller
                            // may still be null afterwards, which is why it is checked.
                            fragment.ensureController();
                            if (fragment.playbackController != null) {
                                fragment.playbackController.play(fragment.playData, "for_you_replay");
                            }
                            if (fragment.callback != null) {
                                fragment.callback.onStart(fragment.playData);
                            }
                        }
                    }
                }
                return;
        }
    }
}
