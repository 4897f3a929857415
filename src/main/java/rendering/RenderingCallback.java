package rendering;

/** Hears how a rendering request to the server ended. */
public interface RenderingCallback {

    void onSuccess(Object result);

    void onError(NetworkError error);
}
