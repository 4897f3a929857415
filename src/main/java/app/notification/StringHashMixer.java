package app.notification;

import java.util.HashSet;
import java.util.Set;

/**
 * Cache of the packages parsed from the "enabled_notification_listeners" setting, rebuilt by
 * ServiceStarter only when the raw setting changes. Guarded by lock.
 */
public final class StringHashMixer {

    public static final Object lock = new Object();

    public static String enabledListenersSetting;

    public static Set<String> enabledListenerPackages = new HashSet<>();
}
