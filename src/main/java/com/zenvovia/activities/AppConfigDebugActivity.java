/*
 * Debug screen titled "App Profile Debug" with a single row, "Consume all in app purchases", whose
 * clicks go to itemClickListener. When the SecurityChecker check fails, the process exits before
 * any layout is set. The row is wrapped in an ItemFactory adapter and handed to the TorveTor list.
 */
package com.zenvovia.activities;

import app.listeners.ItemClickListener;

import app.deeplink.Typefaces;

import actions.TitleBarActionListener;

import app.torvetor.ItemFactory;
import app.torvetor.ListItemView;
import app.torvetor.TextOperationItemView;

import app.callbacks2.BasePresenter;
import app.drama.ui.TitleBarController;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import np.SecurityChecker;

public class AppConfigDebugActivity extends ThemedBaseActivity<BasePresenter> {

    public static final int initialValue = 0;

    /**
     * Built with this activity and 1, then attached to the row below.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 1);

    @Override
    public final void onCreate(Bundle bundle) {
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(bundle);
        setContentView(2131558438);
        // The medium typeface is set on a text view nested inside the title bar's layout.
        TitleBar titleBar = (TitleBar) findViewById(2131363693);
        ((TextView) ((RelativeLayout) titleBar.findViewById(2131363166)).findViewById(2131363678))
                .setTypeface(Typefaces.MEDIUM_TYPEFACE);
        TitleBarController titleConfigure =
                titleBar.getConfigure();
        titleConfigure.setMenuText("App Profile Debug");
        titleConfigure.setNavigationClickListener(new TitleBarActionListener(this, 1));
        titleConfigure.resetTitleBar();
        ArrayList<ListItemView> items = new ArrayList<>();
        // The row is created with id 1 and its label text.
        ListItemView consumeItem = new TextOperationItemView(
                this, 1,
                "Consume all in app purchases");
        consumeItem.setThinkItemClickListener(itemClickListener);
        items.add(consumeItem);
        TorveTor torveTor = (TorveTor) findViewById(2131363701);
        ItemFactory adapter = new ItemFactory(items);
        torveTor.setAdapter(adapter);
    }
}
