/*
 * Wraps an OkHttp client with 10-second connect, read and write timeouts. getInstance lazily
 * builds the one shared client. Each request gets its own instance that reuses that client and
 * carries a ResponseHandler. OkHttp then calls back into that instance: a failure goes straight to
 * the handler, and a response is parsed by handler.parse before its result goes to
 * handler.onSuccess.
 */
package app.drama.network;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import handlers.ResponseHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the SDK's shared HTTP client; an instance made for one call hands that call's response,
 * parsed by its handler, or its failure to the handler.
 */
public final class HttpManager implements Callback {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile HttpManager instance;
    public OkHttpClient client;
    public final ResponseHandler handler;

    private HttpManager() {
        this.client = new OkHttpClient.Builder().connectTimeout(10_000, TimeUnit.MILLISECONDS)
                .readTimeout(10_000, TimeUnit.MILLISECONDS).writeTimeout(10_000, TimeUnit.MILLISECONDS).build();
        this.handler = null;
    }

    public HttpManager(HttpManager manager, ResponseHandler handler, boolean flag, int kind) {
        // Reusing the shared client means every request uses the same timeouts as that client.
        this.client = manager.client;
        this.handler = handler;
    }

    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object result;
        // try-with-resources closes the response once parse returns, whether or not it throws.
        try (Response r = response) {
            result = handler.parse(r);
        } catch (IOException | RuntimeException e) {
            handler.onFailure(e);
            return;
        }
        // onSuccess runs outside the try, so an exception it throws is not routed back into
        // onFailure.
        handler.onSuccess(result);
    }
}
