package j.drama.play.jowosdk.sdk;

/** Receives the outcome of one JOWO SDK call. */
public interface Callback<T> {
    void result(Result<T> result);
}
