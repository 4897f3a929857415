package handlers;

import results.ResultCallback;

/** A result callback that keeps the last result it was told. */
public class DefaultResultCallback implements ResultCallback<Object> {
    public Object lastResult;

    @Override
    public void onSuccess(Object result) {
        lastResult = result;
    }
}
