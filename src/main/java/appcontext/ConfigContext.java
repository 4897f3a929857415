package appcontext;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;

/** The application context remote config works in, with the observers told when it is ready. */
public class ConfigContext extends ContextWrapper {
    public final ArrayList<RemoteConfigObserver> observers = new ArrayList<>();

    public ConfigContext(Context base) {
        super(base);
    }
}
