package mediaplayer;

import playerengine.AdConfig2;

/** The media player as its callers see it, over its engine. */
public class MediaPlayerFacade {
    public final AdConfig2.Engine engine = new AdConfig2.Engine();
}
