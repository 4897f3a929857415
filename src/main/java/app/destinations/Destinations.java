package app.destinations;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.Destination;

/** Where transport events go: the default Clearcut destination. */
public final class Destinations {
    public static final Destination DEFAULT = CCTDestination.INSTANCE;

    private Destinations() {
    }
}
