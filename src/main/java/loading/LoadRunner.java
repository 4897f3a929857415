package loading;

import retry.RetryDecision;

public abstract class LoadRunner {

    /** The decision not to retry a load whose error is fatal. */
    public static final RetryDecision dontRetryFatal = new RetryDecision(-1, 3, false);
}
