// Stand-in for the OM SDK's (IAB Open Measurement, BidMachine partner build; not served) ad session: there is no measurement service here, so the session only records that it finished or failed.
package com.iab.omid.library.appodeal.adsession;

public final class AdSession {
    public boolean finished;
    public ErrorType lastErrorType;
    public String lastErrorMessage;

    public void finish() {
        finished = true;
    }

    public void error(ErrorType type, String message) {
        lastErrorType = type;
        lastErrorMessage = message;
    }
}
