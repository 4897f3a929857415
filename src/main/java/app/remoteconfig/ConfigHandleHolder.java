/*
 * Holds one Runnable, fixed at construction, as the final field fetchHandler.
 */
package app.remoteconfig;


public final class ConfigHandleHolder {

    public final Runnable fetchHandler;

    public ConfigHandleHolder(Runnable fetchHandler) {
        this.fetchHandler = fetchHandler;
    }
}
