package services;

import java.util.concurrent.ConcurrentHashMap;

import app.core3.AppLogger;

/** Starts foreground services; pendingStarts holds the starts still waiting, by key. */
public final class ForegroundServiceStarter {
    public static final AppLogger logger = new AppLogger("ForegroundServiceStarter");

    public final ConcurrentHashMap<String, StartCallback> pendingStarts = new ConcurrentHashMap<>();
}
