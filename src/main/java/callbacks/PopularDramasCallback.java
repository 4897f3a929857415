/*
 * Turns each SDK drama into a DramaItem carrying only its id and name, in the SDK's order, and
 * hands the list to the search view; a failure passes on only its message.
 */
package callbacks;

import c.plus.plan.jowosdk.entity.Drama;
import c.plus.plan.jowosdk.sdk.JOWOSdk;

import contract.SearchView;

import java.util.ArrayList;
import java.util.List;

import model.DramaItem;

/**
 * Hands the SDK's popular dramas to the search screen, or their failure; kind 12 is the search
 * screen's request.
 */
public final class PopularDramasCallback implements JOWOSdk.DramaListCallback {
    public final SearchView view;
    public final int kind;

    public PopularDramasCallback(SearchView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onSuccess(List<Drama> dramas) {
        // An empty SDK list still reaches the view, as an empty list.
        ArrayList<DramaItem> items = new ArrayList<>();
        for (Drama drama : dramas) {
            DramaItem item = new DramaItem();
            item.id = drama.getJowoVid();
            item.name = drama.getName();
            items.add(item);
        }
        view.onPopularDramasLoaded(items);
    }

    @Override
    public void onFailure(int code, String message) {
        // The error code is dropped here.
        view.onPopularDramasFailed(message);
    }
}
