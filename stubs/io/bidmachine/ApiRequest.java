/* Stands in for BidMachine's API request (BidMachine SDK, not served): there is no BidMachine server, so a request is only logged. */
package io.bidmachine;

import android.util.Log;

import network.HttpMethod;

public final class ApiRequest<T> {
    public final String url;
    public final HttpMethod method;
    public final Object requestData;

    ApiRequest(Builder<T> builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.requestData = builder.requestData;
    }

    /** Turns an analytics event into the request body. */
    public static final class ApiEventDataBinder {
    }

    public static final class Builder<T> {
        String url;
        HttpMethod method = HttpMethod.Get;
        ApiEventDataBinder dataBinder;
        Object requestData;

        public Builder<T> url(String value) { url = value; return this; }

        public Builder<T> setMethod(HttpMethod value) { method = value; return this; }

        public Builder<T> setMethod(lw.e_2 value) { method = HttpMethod.valueOf(value.name()); return this; }

        public Builder<T> setDataBinder(ApiEventDataBinder value) { dataBinder = value; return this; }

        public Builder<T> setRequestData(Object value) { requestData = value; return this; }

        /** Issues the request; the stand-in has no server and sends nothing. */
        public ApiRequest<T> request() {
            ApiRequest<T> request = new ApiRequest<>(this);
            Log.d("BidMachineApi", "request not sent (no server): " + method + " " + url);
            return request;
        }
    }

    /** Log text of a failed connection. */
    public static String a(Throwable error, java.net.URLConnection connection) {
        return "request failed - " + connection + ", " + error;
    }
}
