package transforms;

import okhttp3.Response;

/**
 * Turns a successful response into a result and is told the result or the failure.
 */
public abstract class DrawableTransforms {
    public abstract Object parseResponse(Response response) throws Exception;

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Exception e);
}
