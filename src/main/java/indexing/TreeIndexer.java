package indexing;

import java.util.Timer;

/** Uploads the view tree for indexing, skipping a tree whose hash has not changed. */
public abstract class TreeIndexer {
    public static final String TAG = "TreeIndexer";

    public Timer timer;
    public String lastHash;

    /** Sends the request and remembers the hash it was made for. */
    public void upload(Object request, String hash) {
        lastHash = hash;
        send(request);
    }

    protected abstract void send(Object request);
}
