/*
 * Lists viewing history from the bound HistoryPresenter in a vertical RecyclerView under a
 * configurable TitleBar. onCreate builds the title bar: a back button on the left and one clear
 * button in the view-mode button list. It then asks the presenter to load once. The HistoryView
 * callbacks switch between the list and an empty text, and set the bar's right-button count to 1
 * only when items exist. Clearing is a two-step path: onHistoryEmpty shows the empty layout and
 * asks the presenter to clear, and onHistoryCleared empties the adapter and shows the toast.
 */
package com.telterel.activities;

import app.core3.AppLogger;

import adapters.HistoryAdapter;

import actions.TitleBarActionListener;
import actions.HistoryActionListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.presenters.DRHistoryPresenter;
import androidx.media3.exoplayer.trackselection.b_2;
import app.drama.ui.BitReader;
import app.drama.ui.MenuItemData;
import app.drama.ui.TitleBarController;
import app.drama.ui.TitleButtonInfo;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import contract.HistoryPresenter;
import contract.HistoryView;

import java.util.ArrayList;

import app.util4.PresenterBinding;

import np.SecurityChecker;

import support.Registry;

@PresenterBinding(DRHistoryPresenter.class)
public class DRHistoryActivity extends ThemedBaseActivity<HistoryPresenter> implements HistoryView {

    public static final int DEFAULT_VALUE = 0;

    static {
        // reads AppLogger's shared tag; the value is not used
        String tag = AppLogger.decodeKey;
    }

    public Registry.Handle handle;

    public TitleBar titleBar;
    public RecyclerView historyList;
    public HistoryAdapter historyAdapter;
    public TextView emptyText;
    public RelativeLayout emptyLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A failed verification ends the process before super.onCreate, so none of the setup below
        // runs.
        if (!SecurityChecker.verify(this)) {
            System.exit(0);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558448);

        titleBar = findViewById(R.id.title_bar);
        historyList = findViewById(R.id.recycler_view);
        historyAdapter = new HistoryAdapter(this);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyList.setAdapter(historyAdapter);
        emptyText = findViewById(R.id.textview_history_empty);
        emptyLayout = findViewById(R.id.layout_empty);
        // The anonymous listener overrides no methods.
        historyAdapter.listener = new HistoryAdapter.HistoryItemListener() {
        };

        ArrayList<TitleButtonInfo> customizeViewList = new ArrayList<>();
        b_2 ic_delete = new b_2(2131231315);
        String text_clear = getString(2131952184);
        BitReader clear = new BitReader(text_clear, 0);
        // Describes the clear button: it is visible, has itemId DEFAULT_VALUE (0), sits at
        // position 1, and uses the same color resource for its color filter as the title and tint
        // colors below. Its clicks go to HistoryActionListener with this activity and 8.
        TitleButtonInfo clearItem = new TitleButtonInfo();
        clearItem.visible = true;
        clearItem.itemId = DEFAULT_VALUE;
        clearItem.nameHolder = clear;
        clearItem.iconHolder = ic_delete;
        clearItem.onClickListener = new HistoryActionListener(this, 8);
        clearItem.position = 1;
        clearItem.useColorFilter = true;
        clearItem.colorFilterRes = 2131100718;
        customizeViewList.add(clearItem);

        // title bar configure
        b_2 ic_back = new b_2(2131231308);
        MenuItemData back = new MenuItemData(ic_back, new TitleBarActionListener(this, 3));
        // The local titleBar declared below shadows the field, so the next writes go to the bar
        // held by the controller; resetTitleBar at the end applies them.
        TitleBarController configure = titleBar.getConfigure();
        TitleBar titleBar = configure.titleBar;
        titleBar.elevation = 0.0F;
        titleBar.leftButtonInfo = back;
        Typeface titleTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        configure.setMenuTypeface(titleTypeface);
        configure.setMenuText(getString(2131952193));
        titleBar.viewModeButtons = customizeViewList;
        // The right-button count starts at 0; onHistoryLoaded raises it to 1 only when the loaded
        // list is non-empty.
        titleBar.setRightButtonCount(DEFAULT_VALUE);
        int colorPrimary = getColor(2131100718);
        titleBar.buttonTintColor = colorPrimary;
        int backgroundColor = Color.parseColor("#161619");
        titleBar.titleBackgroundColor = backgroundColor;
        int titleColor = getColor(2131100718);
        titleBar.titleTextColor = titleColor;
        configure.resetTitleBar();

        HistoryPresenter presenter = (HistoryPresenter) this.presenter.getPresenter();
        // History is requested only here, not in onResume, so it is not reloaded when the activity
        // returns to the foreground.
        presenter.loadHistory();
    }

    @Override
    public final void onHistoryLoaded(ArrayList items) {
        // An empty load hides both the list and emptyLayout, shows only emptyText and sets the
        // right-button count back to 0.
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);

            TitleBarController configure = titleBar.getConfigure();
            titleBar.setRightButtonCount(DEFAULT_VALUE);
            configure.resetTitleBar();
        } else {
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);

            // Items are set before the footer flag, and the last position is then notified so it
            // rebinds with the footer shown.
            historyAdapter.setItems(items);
            historyAdapter.showFooter = true;
            if (historyAdapter.items != null) {
                historyAdapter.notifyItemChanged(historyAdapter.getItemCount() - 1);
            }

            TitleBarController configure = titleBar.getConfigure();
            titleBar.setRightButtonCount(1);
            configure.resetTitleBar();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Shows emptyLayout and hides the list, then asks the presenter to clear; emptyText and the
     * toast are shown later, in onHistoryCleared.
     */
    @Override
    public final void onHistoryEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);

        HistoryPresenter presenter = (HistoryPresenter) this.presenter.getPresenter();
        presenter.clearHistory();
    }

    /**
     * Drops the right buttons, gives the adapter a new empty list, hides emptyLayout in favour of
     * emptyText, and shows a toast.
     */
    @Override
    public final void onHistoryCleared() {
        TitleBarController configure = titleBar.getConfigure();
        titleBar.setRightButtonCount(DEFAULT_VALUE);
        configure.resetTitleBar();
        historyAdapter.setItems(new ArrayList<>());
        emptyLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
        Toast.makeText(this, 2131952210, Toast.LENGTH_SHORT).show();
    }
}
