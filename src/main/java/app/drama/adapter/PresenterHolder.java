/*
 * Wraps a ShortsAdapter reference so it can be handed over as a PresenterProvider and a
 * CarouselCallback.
 */
package app.drama.adapter;

import app.drama.widget.PresenterProvider;
import app.home.CarouselCallback;

public final class PresenterHolder implements PresenterProvider, CarouselCallback {

    public final ShortsAdapter presenter;

    public PresenterHolder(ShortsAdapter presenter) {
        this.presenter = presenter;
    }
}
