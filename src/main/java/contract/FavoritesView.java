package contract;

import android.content.Context;

import java.util.ArrayList;

import app.base.mvp.DetailsViewContract;

/** Favourites screen as its presenter sees it. */
public interface FavoritesView extends DetailsViewContract {
    void showFavorites(ArrayList items);

    void onDeleteFinished(int countDeleted);

    Context getContext();
}
