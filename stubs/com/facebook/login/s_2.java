// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): the login logger.
package com.facebook.login;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The login logger: c is its scheduled executor. */
public final class s_2 {
    public static final ScheduledExecutorService c = Executors.newSingleThreadScheduledExecutor();

    private s_2() {
    }
}
