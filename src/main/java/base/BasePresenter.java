package base;

import androidx.annotation.NonNull;

/**
 * Presenter base: holds the attached view while it is attached. The presenter delegate
 * (com.facebook.applinks.a_2) sets and clears the view and calls the hooks.
 */
public abstract class BasePresenter<V> implements app.callbacks2.BasePresenter {

    public V view;

    public void bindView(@NonNull V view) {
    }

    public void onViewAttached(V view) {
    }

    public void onViewDetached() {
    }

    public void onDestroy() {
    }
}
