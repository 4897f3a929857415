package contract;

import java.util.ArrayList;

import app.callbacks2.BasePresenter;

/** Favourites presenter as its screen sees it. */
public interface FavoritesPresenter extends BasePresenter {
    void loadFavorites();

    void saveFavorites(ArrayList favorites);
}
