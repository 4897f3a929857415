package app.fetch;

import java.util.concurrent.ExecutorService;

/** Fetches settings on its workers' executor. */
public class SettingsFetcher {
    /** The threads the fetch runs on. */
    public static class Workers {
        public final ExecutorService executor;

        public Workers(ExecutorService executor) {
            this.executor = executor;
        }
    }

    public final Workers workers;

    public SettingsFetcher(Workers workers) {
        this.workers = workers;
    }
}
