package app.remoteconfig;

import dispatch.DispatchRunnable;

public final class ConfigHandleHolder {

    public final DispatchRunnable fetchHandler;

    public ConfigHandleHolder(DispatchRunnable fetchHandler) {
        this.fetchHandler = fetchHandler;
    }
}
