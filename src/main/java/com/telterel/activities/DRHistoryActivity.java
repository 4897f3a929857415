package com.telterel.activities;

import app.core3.AppLogger;

import adapters.HistoryAdapter;

import actions.ClearActionListener;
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
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import contract.HistoryPresenter;
import contract.HistoryView;

import java.util.ArrayList;

import mvp.RequiresPresenter;

import np.SecurityChecker;

import support.Registry;

@RequiresPresenter(DRHistoryPresenter.class)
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
        // When the check fails the process exits, and super.onCreate is never reached.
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
        historyList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        historyList.setAdapter(historyAdapter);
        emptyText = findViewById(R.id.textview_history_empty);
        emptyLayout = findViewById(R.id.layout_empty);
        historyAdapter.listener = new HistoryAdapter.HistoryItemListener() {
        };

        // Title bar action with a delete icon and clear text. Its listener is
        // HistoryActionListener.
        ArrayList<TitleBar.g_2> customizeViewList = new ArrayList<>();
        com.welvelix.common.ui.view.TitleBar.b_2 ic_delete = new com.welvelix.common.ui.view.TitleBar.b_2(2131231315);
        String text_clear = getString(2131952184);
        com.welvelix.common.ui.view.TitleBar.d_2 clear = new com.welvelix.common.ui.view.TitleBar.d_2();
        clear.b = text_clear;
        TitleBar.g_2 clearItem = new TitleBar.g_2(DEFAULT_VALUE);
        clearItem.f = true;
        clearItem.a = DEFAULT_VALUE;
        clearItem.b = clear;
        clearItem.c = ic_delete;
        clearItem.i = new HistoryActionListener(this, 8);
        clearItem.d = com.welvelix.common.ui.view.TitleBar.h_2.Auto;
        clearItem.e = false;
        clearItem.g = true;
        clearItem.h = 2131100718;
        customizeViewList.add(clearItem);

        // title bar configure
        com.welvelix.common.ui.view.TitleBar.b_2 ic_back = new com.welvelix.common.ui.view.TitleBar.b_2(2131231308);
        com.welvelix.common.ui.view.TitleBar.c_2 back = new com.welvelix.common.ui.view.TitleBar.c_2(ic_back, new ClearActionListener(this, 3));
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.b();
        // This local shadows the titleBar field for the rest of the configuration block.
        TitleBar titleBar = configure.this$0;
        titleBar.z = 0.0F;
        titleBar.f = back;
        Typeface titleTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        configure.this$0.A_3.k = titleTypeface;
        configure.d(2131952193);
        configure.this$0.g = customizeViewList;
        // The value passed to configure.c follows the list: DEFAULT_VALUE when there are no items,
        // 1 when there are some. Each change takes effect through configure.a().
        configure.c(DEFAULT_VALUE);
        int colorPrimary = V0.a_2.getColor(this, 2131100718);
        configure.this$0.n = colorPrimary;
        // The background is a fixed color, while the title and primary colors come from the same
        // color resource.
        int backgroundColor = Color.parseColor("#161619");
        configure.this$0.j = backgroundColor;
        int titleColor = V0.a_2.getColor(this, 2131100718);
        configure.this$0.k = titleColor;
        configure.a();

        HistoryPresenter presenter = (HistoryPresenter) m.a();
        presenter.clearHistory();
    }

    @Override
    public final void onHistoryLoaded(ArrayList items) {
        // An empty result shows only emptyText and resets the title bar value to DEFAULT_VALUE.
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);

            TitleBar.a_2 configure = titleBar.getConfigure();
            configure.c(DEFAULT_VALUE);
            configure.a();
        } else {
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);

            historyAdapter.setItems(items);
            // The footer flag is set after setItems, so the last position is refreshed again to
            // show the footer.
            historyAdapter.showFooter = true;
            if (historyAdapter.items != null) {
                historyAdapter.notifyItemChanged(historyAdapter.getItemCount() - 1);
            }

            TitleBar.a_2 configure = titleBar.getConfigure();
            configure.c(1);
            configure.a();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Unlike onHistoryLoaded, this shows emptyLayout rather than emptyText, then calls the
     * presenter again.
     */
    @Override
    public final void onHistoryEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);

        HistoryPresenter presenter = (HistoryPresenter) m.a();
        presenter.clearHistory();
    }

    @Override
    public final void onHistoryCleared() {
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.c(DEFAULT_VALUE);
        configure.a();
        // Replacing the items with an empty list means the adapter keeps no rows from before the
        // clear.
        historyAdapter.setItems(new ArrayList<>());
        emptyText.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
        Toast.makeText(this, 2131952210, Toast.LENGTH_SHORT).show();
    }
}
