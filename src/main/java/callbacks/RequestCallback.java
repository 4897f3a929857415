package callbacks;

import results.ErrorResult;

/** Told how a request ended: its result, or the error. */
public interface RequestCallback {
    void onSuccess(Object result);

    void onFailure(ErrorResult error);
}
