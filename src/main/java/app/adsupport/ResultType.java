package app.adsupport;

/** The outcome of a tracking request: failed tells whether it went wrong. */
public final class ResultType {
    public final boolean failed;

    public ResultType(boolean failed) {
        this.failed = failed;
    }
}
