/*
 * Displays DramaItem entries from the bound FavoritesPresenter in a grid RecyclerView, switching
 * between the list, an empty message and an edit mode in which items carry a selected flag.
 * onCreate finds the views and wires the adapter, click listeners and grid layout. onResume asks
 * the presenter to load, and the FavoritesView callbacks showFavorites and onDeleteFinished update
 * the screen. Edit state lives in two flags, the activity's editMode and the adapter's editMode.
 * onDeleteFinished and onBackPressed both clear them and every item's selected flag, and
 * onBackPressed uses the adapter's flag to decide between leaving edit mode and finishing.
 */
package com.telterel.activities;

import screen.LayoutUtils;

import app.core3.AppLogger;

import handlers.ActionClickListener;
import handlers.DeleteClickListener;
import handlers.EditClickListener;
import handlers.SearchClickListener;

import adapters.FavoritesAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.presenters.DRFavoritesPresenter;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import contract.FavoritesPresenter;
import contract.FavoritesView;

import java.util.ArrayList;
import java.util.List;

import model.DramaItem;

import app.util4.PresenterBinding;

import np.SecurityChecker;

import support.Registry;

import ui.FavoriteItemListener;
import ui.SpanSizeListener;

/**
 * favorite activity
 */
@PresenterBinding(DRFavoritesPresenter.class)
public class DRFavoritesActivity extends ThemedBaseActivity<FavoritesPresenter> implements FavoritesView {

    public static final int DEFAULT_VALUE = 0;

    static {
        // reads AppLogger's shared tag; the value is not used
        String tag = AppLogger.decodeKey;
    }

    /**
     * Activity-side edit flag, set to false when a delete finishes and when back leaves edit mode;
     * onBackPressed tests favoritesAdapter.editMode, not this field.
     */
    public boolean editMode = false;

    public FavoritesAdapter favoritesAdapter;
    public RecyclerView favoritesList;
    public RelativeLayout emptyLayout;
    public TextView emptyText;

    public ImageView backButton;
    public ImageView editButton;
    public ImageView searchButton;
    public Button deleteButton;
    public TextView titleView;

    public Registry.Handle handle;

    /**
     * Grid column count, computed once in onCreate from LayoutUtils.getSpanCount; showFavorites
     * reads the adapter's own spanCount instead.
     */
    public int spanCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When verification fails the process is ended with System.exit(0) before super.onCreate
        // or any layout work runs.
        if (!SecurityChecker.verify(this)) {
            System.exit(0);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558447);

        titleView = findViewById(R.id.textview_title);
        searchButton = findViewById(R.id.image_search);
        editButton = findViewById(R.id.image_edit);
        favoritesList = findViewById(R.id.recycler_view);
        backButton = findViewById(R.id.backButton);
        deleteButton = findViewById(R.id.button_delete);
        emptyText = findViewById(R.id.textview_empty);
        emptyLayout = findViewById(R.id.layout_empty);
        backButton.setOnClickListener(new ActionClickListener(this, 5));
        deleteButton.setOnClickListener(new DeleteClickListener(this, 5));
        searchButton.setOnClickListener(new SearchClickListener(this, 3));
        editButton.setOnClickListener(new EditClickListener(this, 3));

        favoritesAdapter = new FavoritesAdapter(this);
        favoritesAdapter.itemListener = new FavoriteItemListener(this);
        // The grid gets spanCount columns, and SpanSizeListener, built with this activity, decides
        // how many columns each position spans.
        spanCount = LayoutUtils.getSpanCount(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new SpanSizeListener(this));

        favoritesList.setLayoutManager(layoutManager);
        favoritesList.setAdapter(favoritesAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The load runs on every resume, not only on the first start, so the grid is refreshed
        // each time the screen returns to the foreground.
        FavoritesPresenter presenter = (FavoritesPresenter) this.presenter.getPresenter();
        presenter.loadFavorites();
    }

    @Override
    public final void showFavorites(ArrayList items) {
        // In the empty case only emptyText stays visible; emptyLayout, which onDeleteFinished
        // shows during a reload, is hidden again in both branches.
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            favoritesList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            favoritesList.setVisibility(View.VISIBLE);

            favoritesAdapter.items = items;
            int size = items.size();
            // columns comes from the adapter's spanCount field, not from the activity's spanCount.
            int columns = favoritesAdapter.spanCount;
            // Extra count is 0 unless there are more items than columns; for example 3 columns and
            // 30 items give (30 - 3) / (3 * 7 + 1) + 1 = 27 / 22 + 1 = 2, while 4 items give 1 /
            // 22 + 1 = 1.
            favoritesAdapter.extraItemCount = size > columns
                    ? (favoritesAdapter.items.size() - columns) / (columns * 7 + 1) + 1
                    : 0;
            favoritesAdapter.notifyDataSetChanged();
            // The footer flag is set after the full refresh, so the last position is notified
            // again to rebind it with the footer shown.
            favoritesAdapter.showFooter = true;
            if (favoritesAdapter.items != null) {
                favoritesAdapter.notifyItemChanged(favoritesAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Ends a delete: leaves edit mode, restores the normal title bar, hides the list behind
     * emptyLayout, reloads from the presenter and shows a toast.
     */
    @Override
    public final void onDeleteFinished(int countDeleted) {
        // hide delete, back, checkbox
        backButton.setImageResource(2131231351);
        backButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        editMode = false;

        // show search, hide edit
        searchButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);

        // show Favorite title
        titleView.setText(2131952191);

        // reload
        emptyLayout.setVisibility(View.VISIBLE);
        // The list stays hidden until the reload reaches showFavorites, which hides emptyLayout
        // again and shows either the list or the empty text.
        favoritesList.setVisibility(View.GONE);
        FavoritesPresenter presenter = (FavoritesPresenter) this.presenter.getPresenter();
        presenter.loadFavorites();

        // -1 selects the second message; any other value, 0 included, is formatted into the first
        // message as its argument.
        if (countDeleted != -1) {
            Toast.makeText(this, getString(2131952185, countDeleted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, 2131952186, Toast.LENGTH_SHORT).show();
        }

        // Selection flags are cleared on every held item so none stays marked the next time edit
        // mode is entered; notifyDataSetChanged redraws them.
        favoritesAdapter.editMode = false;
        List<DramaItem> dramaItems = favoritesAdapter.items;
        if (dramaItems != null) {
            for (DramaItem item : dramaItems) {
                item.selected = false;
            }
        }
        favoritesAdapter.notifyDataSetChanged();
    }

    /**
     * In edit mode, back performs the same reset as onDeleteFinished but without the reload or
     * toast; only a back press outside edit mode finishes. super.onBackPressed is never called, so
     * all back handling is done here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        if (favoritesAdapter.editMode) {
            // hide delete, back, checkbox
            backButton.setImageResource(2131231351);
            backButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            editMode = false;

            // show search, hide edit
            searchButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);

            // show Favorite title
            titleView.setText(2131952191);

            favoritesAdapter.editMode = false;
            List<DramaItem> dramaItems = favoritesAdapter.items;
            if (dramaItems != null) {
                for (DramaItem item : dramaItems) {
                    item.selected = false;
                }
            }
            favoritesAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
