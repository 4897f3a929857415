package app.drama;

import java.util.List;

/**
 * The ranking implementation returns an empty list on failure, never null.
 */
public interface RemoteFetcher {
    List request();
}
