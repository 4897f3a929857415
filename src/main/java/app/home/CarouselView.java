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
}
