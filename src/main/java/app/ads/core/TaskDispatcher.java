/*
 * Bundles the executor, data source, settings, network dispatcher and clock that a TaskHandle
 * needs. Each is assigned once by the constructor and exposed as a public final field, and the
 * class holds no other state.
 */
package app.ads.core;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.storage.Dispatcher;
import clock.ClockSource;
import config.Settings;
import data.DataSource;
import logging.LogTag;

public final class TaskDispatcher implements TaskHandle {
    /**
     * Logger is named after LogTag, not after this class.
     */
    public static final Logger LOG = Logger.getLogger(LogTag.class.getName());
    public final Executor executor;
    public final DataSource dataSource;
    public final Settings settings;
    public final Dispatcher networkClient;
    public final ClockSource clockSource;

    public TaskDispatcher(Executor executor, DataSource dataSource, Settings settings, Dispatcher networkClient, ClockSource clockSource) {
        this.executor = executor;
        this.dataSource = dataSource;
        this.settings = settings;
        this.networkClient = networkClient;
        this.clockSource = clockSource;
    }
}
