package configmanager;

/** Guards the remote config set-up. */
public final class RemoteConfigLock {
    public static final Object LOCK = new Object();
}
