package playerengine;

import player.PlayerHolder;

/** An ad player's setup and the engine that plays it. */
public class AdConfig2 {
    /** A player engine: a flag and the listeners told when it changes. */
    public static class Engine {
        public boolean flagEnabled;
        public final PlayerHolder.ListenerSet listeners = new PlayerHolder.ListenerSet();
    }

    public final Engine engine = new Engine();
}
