package com.zenvovia.activities;

import common.ItemClickListener;

import config.Fonts;

import handlers.BackClickListener;

import listitems.ConsumePurchaseItem;
import listitems.ItemListAdapter;
import listitems.ListItem;

import presenters.BasePresenter;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import np.SecurityChecker;

/**
 * Debug screen with a single list entry that consumes in-app purchases.
 */
public class AppConfigDebugActivity extends ThemedBaseActivity<BasePresenter> {

    public static final int initialValue = 0;

    /**
     * One listener instance handles clicks for every item in the list.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 1);

    @Override
    public final void onCreate(Bundle bundle) {
        // The process exits before super.onCreate when the check fails, so nothing below runs.
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(bundle);
        setContentView(2131558438);
        TitleBar titleBar = (TitleBar) findViewById(2131363693);
        ((TextView) ((RelativeLayout) titleBar.findViewById(2131363166)).findViewById(2131363678))
                .setTypeface(Fonts.typeface);
        TitleBar.a_2 titleConfigure =
                titleBar.getConfigure();
        titleConfigure.e("App Profile Debug");
        titleConfigure.f(new BackClickListener(this, 1));
        titleConfigure.a();
        ArrayList<ListItem> items = new ArrayList<>();
        // The id 1 given here is what the click listener receives for this entry.
        ListItem consumeItem = new ConsumePurchaseItem(
                this, 1,
                "Consume all in app purchases");
        consumeItem.setThinkItemClickListener(itemClickListener);
        items.add(consumeItem);
        TorveTor torveTor = (TorveTor) findViewById(2131363701);
        ItemListAdapter adapter = new ItemListAdapter(items);
        torveTor.setAdapter(adapter);
    }
}
