/*
 * Shows a wrapping grid of selectable interest items and a Next button that is enabled only while
 * a selection exists. onCreate runs a security check, binds the views, and attaches the option,
 * skip and next listeners. It then creates the adapter in a row-based flex layout and asks the
 * presenter to load data. The loaded list arrives through showItems, which replaces the adapter's
 * items. updateNextButtonState reads selectedIndex together with the adapter's selected items.
 * copyLaunchExtras forwards this activity's launch extras into another intent.
 */
package com.zenvovia.activities;

import com.zenvovia.R;

import adapters.PersonalizationAdapter;

import app.analytics.EventTracker;

import contract.IPersonalizationPresenter;
import contract.PersonalizationView;

import app.core3.AppLogger;

import handlers.ActionClickListener;
import handlers.ItemSelectListener;
import handlers.NextClickListener;
import handlers.SecondOptionClickListener;
import handlers.SkipClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.presenters.PersonalizationPresenter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.List;

import model.BlockItem;

import np.SecurityChecker;

import utils.DrawableUtils;

@mvp.PresenterClass(PersonalizationPresenter.class)
public class PersonalizationActivity extends ThemedBaseActivity<IPersonalizationPresenter> implements PersonalizationView {

    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public TextView nextButton;
    public TextView skipButton;

    public PersonalizationAdapter adapter;

    public LinearLayout firstOptionLayout;
    public ImageView iconOne;
    public ImageView iconTwo;
    public TextView titleText;
    public TextView subtitleText;

    public LinearLayout secondOptionLayout;
    public ImageView iconThree;
    public ImageView iconFour;
    public TextView hintText;

    // Index of the selected option, -1 while nothing is selected
    public int selectedIndex = -1;
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        String tag = AppLogger.decodeKey;
    }

    /**
     * The Next button is enabled only when all three checks pass: selectedIndex is not -1, the
     * adapter exists, and the adapter reports at least one selected item. A null adapter
     * short-circuits the check before getSelectedItems is called. The background is swapped
     * between two drawables so that the enabled and disabled looks stay in step with setEnabled.
     */
    public final void updateNextButtonState() {
        boolean hasSelection = selectedIndex != -1 && adapter != null && !adapter.getSelectedItems().isEmpty();

        if (hasSelection) {
            nextButton.setBackground(DrawableUtils.getDrawable(this, 2131231017));
            nextButton.setEnabled(true);
        } else {
            nextButton.setBackground(DrawableUtils.getDrawable(this, 2131231016));
            nextButton.setEnabled(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // When the check fails, the activity leaves before any layout, listener or presenter work
        // below is done.
        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        // The base class onCreate runs before the layout is set and before presenterDelegate is
        // used at the end of this method.
        super.onCreate(savedInstanceState);
        setContentView(2131558467);

        recyclerView = findViewById(R.id.rv_interests);
        nextButton = findViewById(R.id.tv_button_next);
        skipButton = findViewById(R.id.tv_skip_personalization);

        firstOptionLayout = findViewById(R.id.first_option_layout);
        iconOne = findViewById(R.id.iv_icon_one);
        iconTwo = findViewById(R.id.iv_icon_two);
        secondOptionLayout = findViewById(R.id.second_option_layout);
        iconThree = findViewById(R.id.iv_icon_three);
        iconFour = findViewById(R.id.iv_icon_four);

        titleText = findViewById(R.id.tv_toggle_title);
        subtitleText = findViewById(R.id.tv_toggle_subtitle);
        hintText = findViewById(R.id.tv_full_span_hint);
        emptyLayout = findViewById(R.id.personalization_empty);

        // Each listener receives this activity and an int. They are attached before any data
        // loads, so the controls respond as soon as the layout appears.
        firstOptionLayout.setOnClickListener(new ActionClickListener(this, 1));
        secondOptionLayout.setOnClickListener(new SecondOptionClickListener(this, 0));
        skipButton.setOnClickListener(new SkipClickListener(this, 1));
        nextButton.setOnClickListener(new NextClickListener(this, 1));

        adapter = new PersonalizationAdapter(this);

        // With ROW direction the flexbox manager places items left to right and wraps onto new
        // lines, so items of different widths share rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        // The selection listener is set before loadData, so it is already in place when the first
        // items are bound.
        adapter.onItemSelectedListener = new ItemSelectListener(this, 0);

        // Starts loading. The resulting list comes back through showItems.
        presenterDelegate.getPresenter().loadData();

        EventTracker.getInstance().trackEvent("customize_page_show", null);
    }

    @Override
    public final void showItems(List<BlockItem> items)
    {
        // Making the list visible and hiding the empty layout happens on every call, including
        // when the list is empty. The adapter's list reference is replaced, and
        // notifyDataSetChanged rebinds every row.
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        PersonalizationAdapter adapter = this.adapter;
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies from, url, switch_to_drama and drama_id from this activity's intent. Missing values
     * fall back to the defaults given here (-1 for the ints, false for the boolean).
     */
    public final void copyLaunchExtras(Intent launchIntent) {
        launchIntent.putExtra("from", getIntent().getStringExtra("from"));
        launchIntent.putExtra("url", getIntent().getStringExtra("url"));
        launchIntent.putExtra("drama_id_from_notification", getIntent().getIntExtra("drama_id_from_notification", -1));

        // The same key may hold either an int or a string. The int is put first, with a default of
        // -1, and a non-empty string overwrites it under the same key. For example, if the
        // incoming extra is the string "42", getIntExtra yields -1, and the launch intent ends up
        // holding "42".
        String dramaIdStr = getIntent().getStringExtra("drama_id_from_notification");
        if(!(dramaIdStr ==null || dramaIdStr.isEmpty())) {
            launchIntent.putExtra("drama_id_from_notification", dramaIdStr);
        }

        launchIntent.putExtra("switch_to_drama", getIntent().getBooleanExtra("switch_to_drama", false));
        launchIntent.putExtra("drama_id", getIntent().getIntExtra("drama_id", -1));
    }
}
