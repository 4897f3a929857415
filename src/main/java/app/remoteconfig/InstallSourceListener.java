package app.remoteconfig;

/**
 * Marks an object registered in InstallReferrerHelper.listeners to hear about the install
 * referrer; the helper only walks the registered listeners and logs referrer errors against them.
 */
public interface InstallSourceListener {
}
