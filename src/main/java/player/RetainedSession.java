package player;

import app.player.SharedPlayerController;

/**
 * A player session the player screen parks when the user leaves an episode, so it can be swapped
 * back in on return: the controller with the drama and episode it holds, whether it came from a
 * handoff, and whether its episode had played to the end.
 */
public final class RetainedSession {
    public final SharedPlayerController controller;
    public final String dramaId;
    public final int episode;
    public final boolean prepare;
    public final boolean completed;

    public RetainedSession(SharedPlayerController controller, String dramaId, int episode, boolean prepare, boolean completed) {
        this.controller = controller;
        this.dramaId = dramaId;
        this.episode = episode;
        this.prepare = prepare;
        this.completed = completed;
    }
}
