package license;

import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.task.DispatchTask;
import comparators.RequestParams;
import licenseerr.LicenseApiException;
import licenseresp.LicenseResponse;

/**
 * Process-wide entry to the licence API: requests run off the main thread (DispatchTask kind 16)
 * and their result reaches the callback on the main thread.
 */
public final class LicenseApi {
    public static final AppLogger LOGGER = new AppLogger("LicenseApi");
    private static volatile LicenseApi instance;

    /**
     * Sends one request and waits for the answer.
     */
    public static final class Client {
        /**
         * The maker's licence server can't be had here, so every request is refused.
         */
        public final LicenseResponse execute(RequestParams params) throws LicenseApiException {
            throw new LicenseApiException(-1, "licence server refused request type " + params.requestType);
        }
    }

    public final Client client = new Client();

    public static LicenseApi getInstance() {
        if (instance == null) {
            synchronized (LicenseApi.class) {
                if (instance == null) instance = new LicenseApi();
            }
        }
        return instance;
    }

    public final void enqueue(RequestParams params, LicenseCallback callback) {
        ThreadPools.mediumExecutor.execute(new DispatchTask(this, params, callback, 16));
    }
}
