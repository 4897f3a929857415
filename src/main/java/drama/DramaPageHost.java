package drama;

/**
 * Hosts the episode pages of the player pager: an episode page attaches to the host it is added
 * to (DramaPlayActivity) and hands it the episode data it loads.
 */
public interface DramaPageHost {
}
