package service;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Told when a bound service has connected.
 */
public interface ServiceBinder {
    void onConnected(ComponentName name, IBinder binder);
}
