package ads.provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stats the MAX providers keep between ad loads; MaxAdapter.loadAds starts them afresh. */
public final class AppStats {
    private static final AppStats INSTANCE = new AppStats();

    public final List<Object> entries = Collections.synchronizedList(new ArrayList<>());

    public static AppStats getInstance() {
        return INSTANCE;
    }
}
