/*
 * Receives the outcome of an asynchronous drama list load: the list, or a failure.
 */
package app.ads.listener;

import app.drama.DramaInfo2;

import java.util.ArrayList;

public interface DramaListCallback {
    void onLoaded(ArrayList<DramaInfo2> dramaList);

    void onFailed();
}
