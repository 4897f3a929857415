/*
 * Reads each response body fully into a String, which onSuccess in subclasses receives as an
 * Object and casts back.
 */
package app.dispatch4;

import handlers.ResponseHandler;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringResponseCallback extends ResponseHandler {

    @Override
    public final Object parse(Response response) throws IOException {
        return response.body().string();
    }
}
