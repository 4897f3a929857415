package app.viewtree;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * What a drama page's player gestures and a file-backed target do: tap toggles play, a long press
 * plays at 2x, the stored speed comes back after it, and setSpeed changes only the player's speed.
 */
public interface AppStats {
    void applyPlaySpeed();

    void detach();

    void onLongPress();

    void onTogglePlay();

    FileChannel openChannel() throws IOException;

    void setSpeed(float speed);

    void unbind();
}
