package app.view;

import android.content.Context;

/**
 * The view of the For You player presenter.
 */
public interface ForYouView {
    Context getContext();
}
