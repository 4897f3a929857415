package core;

import app.core3.ThreadPools;

/** A tagged logger of an ad network; also runs its background work. */
public final class ApiLogger {

    public final String tag;

    public ApiLogger(String tag) {
        this.tag = tag;
    }

    public static void submit(Runnable task) {
        ThreadPools.lowExecutor.execute(task);
    }

    @Override
    public String toString() {
        return tag;
    }
}
