/* Stand-in for BidMachine's ad-response process callback (BidMachine SDK, not served): only its log helpers are called. */
package io.bidmachine;

import errors.AdProcessError;
import processing.ProcessCallback;

public class AdResponseAdProcessCallback {
    public static String g(ProcessCallback callback, AdProcessError error) {
        return "processFail - " + error;
    }

    public static String l(ProcessCallback callback, AdResponse response) {
        return "processSuccess - " + response;
    }

    public static String i(AdResponseAdProcessCallback callback, AdResponse response) {
        return "onAdResponse - " + response;
    }
}
