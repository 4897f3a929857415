/*
 * Debug screen listing license test actions: opening the demo purchase page, consuming in-app
 * purchases, and two toggles whose starting states come from the purchase preference store.
 * onCreate configures the title bar and then calls setupItems. setupItems builds the items,
 * attaches the click and toggle listeners, and hands the items to the TorveTor view through an
 * ItemFactory adapter.
 */
package com.welvelix.license.ui.activity;

import android.os.Bundle;

import app.callbacks2.BasePresenter;

import app.dialogs.LicenseDebugCallbacks;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.TextOperationItemView;
import app.torvetor.ToggleItemView;
import app.torvetor.ItemFactory;

import app.drama.ui.TitleBarController;

import prefs.PrefsStore;

import app.ads4.PurchaseStore;

import app.dispatch2.ButtonActionClickListener;

import java.util.ArrayList;

import you.drama.shorts.R;

public class LicenseDebugActivity extends ThemedBaseActivity<BasePresenter> {
    /**
     * Two separate instances of the same callbacks class are kept: this one for the text items,
     * the next for the toggles.
     */
    public final LicenseDebugCallbacks clickListener = new LicenseDebugCallbacks(this);
    public final LicenseDebugCallbacks toggleListener = new LicenseDebugCallbacks(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_license_debug);
        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        TitleBarController titleBarController = titleBar.getConfigure();
        titleBarController.setMenuText("App License Debug");
        titleBarController.setNavigationClickListener(new ButtonActionClickListener(this,3));
        titleBarController.resetTitleBar();
        this.setupItems();
    }

    public final void setupItems() {
        ArrayList listItems = new ArrayList<>();
        TextOperationItemView demoBThinkItem = new TextOperationItemView(this,3, "Open demo purchase page");
        demoBThinkItem.setThinkItemClickListener(clickListener);
        listItems.add(demoBThinkItem);
        TextOperationItemView restoreItem = new TextOperationItemView(this,1, "Consume all in app purchases");
        restoreItem.setThinkItemClickListener(clickListener);
        listItems.add(restoreItem);
        PrefsStore prefs = PurchaseStore.STORAGE;
        // The toggle starts from the same preference key, trailing space included, that
        // BaseMainPresenter reads when building its check request; it defaults to off.
        ToggleItemView checkonstartupItem = new ToggleItemView(this,2, "Always Check Downgrade When Enter Main UI",
            prefs.getBoolean(this, "always_check_license_when_enter_main_ui ", false));
        checkonstartupItem.setToggleButtonClickListener(toggleListener);
        listItems.add(checkonstartupItem);
        // Reflects the stored test_pro_license flag, which defaults to off.
        ToggleItemView base3Item = new ToggleItemView(this,4, "Test Pro",
            prefs.getBoolean(this, "test_pro_license", false));
        base3Item.setToggleButtonClickListener(toggleListener);
        listItems.add(base3Item);
        TorveTor torveTor = (TorveTor) this.findViewById(R.id.tlv_data);
        // Existing children are removed first, so calling setupItems again does not leave old rows
        // behind.
        torveTor.removeAllViews();
        ItemFactory thinkAdapter = new ItemFactory(listItems);
        torveTor.setAdapter(thinkAdapter);
    }
}
