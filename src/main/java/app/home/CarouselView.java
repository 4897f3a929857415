package app.home;

import java.util.List;

import app.content.model.ContentItem;

/**
 * The home screen's top carousel: it is handed its items and a callback, and follows the host's
 * start and stop.
 */
public interface CarouselView {
    void setCallback(CarouselCallback callback);

    void setData(List<ContentItem> data);

    boolean hasData();

    void onStart();

    void onStop();

    void resume();

    void pause();

    /** Lets go of the items when the holder leaves the screen; the next bind loads them again. */
    void release();
}
