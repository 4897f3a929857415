/* Stands in for a BidMachine SDK log message (BidMachine SDK, not served): an ad event sent with an error. */
package io.bidmachine;

import errors.AdError;

public final class a2_2 {
    public final int action;
    public final AdError error;
    public final int kind;

    public a2_2(int action, AdError error, int kind) {
        this.action = action;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "Send ad event, action: " + action + ", error: " + error;
    }
}
