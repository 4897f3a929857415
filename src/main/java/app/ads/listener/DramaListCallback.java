/*
 * Receives the outcome of an asynchronous drama list load: the list, or a failure.
 */
package app.ads.listener;

import app.content.model.ContentItem;

import java.util.ArrayList;

public interface DramaListCallback {
    void onLoaded(ArrayList<ContentItem> dramaList);

    void onFailed();
}
