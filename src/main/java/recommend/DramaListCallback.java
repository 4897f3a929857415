package recommend;

import java.util.ArrayList;

/**
 * Told what the recommended-drama prefetch found: nothing, or the dramas.
 */
public interface DramaListCallback {
    void onEmpty();

    void onLoaded(ArrayList<?> dramas);
}
