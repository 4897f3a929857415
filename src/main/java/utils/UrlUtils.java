package utils;

import app.core3.AppLogger;

/** Helpers for URLs found in shared text; only their logger is used in this version. */
public final class UrlUtils {
    public static final AppLogger logger = new AppLogger("UrlUtils");

    private UrlUtils() {
    }
}
