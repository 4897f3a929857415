package com.moloco.sdk.internal.bidtoken;

import scheduler.DispatcherContext;
import scheduler.Dispatchers;

import dispatchers.IoDispatchers;

public abstract class BidTokenConfig {
    /**
     * Assigned once in the static block, after IoDispatchers has been initialized.
     */
    public static final Dispatchers encoder;

    static {
        // Reading this field initializes IoDispatchers before the dispatcher below is taken
        DispatcherContext context = IoDispatchers.defaultContext;
        encoder = Dispatchers.instance;
    }
}
