package app.ads.preload;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The open levels of a cascading menu, outermost first, and the handler that runs its delayed
 * hover steps.
 */
public final class AdEventListener {
    public final Handler handler;
    public final List<MenuInfo> menuInfos = new ArrayList<>();

    public AdEventListener(Handler handler) {
        this.handler = handler;
    }
}
