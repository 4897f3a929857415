package app.drama.adapter;

import app.drama.widget.PresenterProvider;

/**
 * Exposes a ShortsAdapter through the PresenterProvider interface.
 */
public final class PresenterHolder implements PresenterProvider {

    public final ShortsAdapter presenter;

    public PresenterHolder(ShortsAdapter presenter) {
        this.presenter = presenter;
    }
}
