package videoplayer;

import playerengine.AdConfig2;

/** The video player as its callers see it, over its engine. */
public class VideoPlayerFacade {
    public final AdConfig2.Engine engine = new AdConfig2.Engine();
}
