package ads5;

/**
 * Told to load the play data of a drama episode again, after a refresh of expired play data gave
 * no usable result.
 */
public interface PlayDataRefresher {
    void refreshPlayData(int episode, String dramaId);
}
