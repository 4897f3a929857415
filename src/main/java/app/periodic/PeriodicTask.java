package app.periodic;

/** Work run again and again, period milliseconds apart. */
public interface PeriodicTask {
    void runOnce() throws Exception;

    long getPeriod();
}
