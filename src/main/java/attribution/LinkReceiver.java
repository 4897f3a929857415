package attribution;

import java.util.HashSet;

/** Collects the deep links that have arrived but that the router has not handled yet. */
public final class LinkReceiver {
    public final HashSet<String> pendingLinks = new HashSet<>();
}
