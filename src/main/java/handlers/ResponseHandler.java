package handlers;

import java.io.IOException;

import okhttp3.Response;

/**
 * Receives one HTTP call's outcome: parse turns the response into a value on the call's thread,
 * then onSuccess gets that value, or onFailure the error that stopped the call or the parse.
 */
public abstract class ResponseHandler {
    public abstract Object parse(Response response) throws IOException;

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Exception exception);
}
