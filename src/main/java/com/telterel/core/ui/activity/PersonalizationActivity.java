/*
 * Shows the personalization screen, where the user picks a gender and interest categories.
 * onCreate reads from the intent whether to open MainActivity when done, and switches between a
 * skip button and a cancel button to match. It also wires five click listeners, lays the
 * categories out in a flexbox list, and queues two presenter tasks on the medium executor.
 * finishWithResult ends the screen: it may launch MainActivity with a forwarded bundle, then
 * reports a "customize_result" event. updateSaveButton keeps saving unavailable until a gender
 * other than NO_GENDER is chosen.
 */
package com.telterel.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.listeners.SettingsListAdapter;

import com.zenvovia.presenters.PersonalizationPresenter;
import com.facebook.applinks.a_2;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.zenvovia.activities.MainActivity;
import java.util.HashMap;

import contract.PersonalizationMvpPresenter;
import contract.PersonalizationView;

import app.core3.AppLogger;
import app.core3.ThreadPools;

import base.BasePresenter;

import app.task2.TaskRunner;

import app.analytics.EventTracker;

import app.content.model.Gender;

import app.ads.util.ListenerBridge;

import app.ui.events.PersonalizationClickListener;

import you.drama.shorts.R;

import app.util4.PresenterBinding;

@PresenterBinding(PersonalizationPresenter.class)
public class PersonalizationActivity extends ThemedBaseActivity<PersonalizationMvpPresenter> implements PersonalizationView {

    public static final AppLogger logger = new AppLogger("PersonalizationActivity");

    public SettingsListAdapter categoryAdapter;
    public ImageView femaleCheck;
    public LinearLayout femaleContainer;
    public ImageView femaleIcon;
    public TextView femaleLabel;
    public Gender selectedGender;
    public RecyclerView categoryList;
    public TextView cancelButton;
    public RelativeLayout loadingLayout;
    public ImageView maleCheck;
    public LinearLayout maleContainer;
    public ImageView maleIcon;
    public TextView maleLabel;
    public TextView saveButton;
    public TextView selectedCountView;
    public TextView skipButton;
    /**
     * Read from "next_action_start_main_activity". It decides both the button set shown in
     * onCreate and whether MainActivity is launched on finish.
     */
    public boolean startMainOnFinish;

    public PersonalizationActivity() {
        this.startMainOnFinish = false;
        // NO_GENDER is the starting state, which leaves the save button disabled once
        // updateSaveButton runs.
        this.selectedGender = Gender.NO_GENDER;
    }

    /**
     * skipped marks the outcome as a skip rather than a save. It sets the event's result to "0"
     * when true and "1" when false.
     */
    public final void finishWithResult(boolean skipped) {
        if (this.startMainOnFinish) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // Any extras passed in under "start_main_activity_bundle" are copied into the
            // MainActivity intent, so they reach that screen.
            Bundle startMainBundle = getIntent().getBundleExtra("start_main_activity_bundle");
            if (startMainBundle != null) {
                mainIntent.putExtras(startMainBundle);
            }
            startActivity(mainIntent);
            // Passing 0 for both animations removes the transition between this screen and
            // MainActivity.
            overridePendingTransition(0, 0);
        }
        EventTracker eventTracker = EventTracker.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("result", skipped ? "0" : "1");
        // A null selectedGender is sent as the literal text "null" instead of leaving the
        // parameter out.
        params.put("gender", this.selectedGender != null ? this.selectedGender.value : "null");
        eventTracker.trackEvent("customize_result", params);
        finish();
    }

    public final void updateSaveButton() {
        // The 0.4 alpha shows the disabled state, and full opacity returns once a gender is
        // picked.
        if (this.selectedGender != Gender.NO_GENDER) {
            this.saveButton.setEnabled(true);
            this.saveButton.setAlpha(1.0f);
        } else {
            this.saveButton.setEnabled(false);
            this.saveButton.setAlpha(0.4f);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalization);
        Intent intent = getIntent();
        if (intent != null) {
            this.startMainOnFinish = intent.getBooleanExtra("next_action_start_main_activity", false);
        }
        this.categoryList = (RecyclerView) findViewById(R.id.rv_interested_categories);
        this.skipButton = (TextView) findViewById(R.id.tv_skip);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.saveButton = (TextView) findViewById(R.id.tv_save);
        this.maleContainer = (LinearLayout) findViewById(R.id.ll_male);
        this.femaleContainer = (LinearLayout) findViewById(R.id.ll_female);
        this.maleCheck = (ImageView) findViewById(R.id.iv_check_male);
        this.femaleCheck = (ImageView) findViewById(R.id.iv_check_female);
        this.maleIcon = (ImageView) findViewById(R.id.iv_gender_male);
        this.femaleIcon = (ImageView) findViewById(R.id.iv_gender_female);
        this.maleLabel = (TextView) findViewById(R.id.tv_gender_male);
        this.femaleLabel = (TextView) findViewById(R.id.tv_gender_female);
        this.selectedCountView = (TextView) findViewById(R.id.tv_selected_count);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

        // The first-run flow offers Skip and labels save "start to use". Opening from elsewhere
        // offers Cancel with a plain "save" label.
        if (this.startMainOnFinish) {
            this.skipButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.GONE);
            this.saveButton.setText(R.string.start_to_use);
        } else {
            this.skipButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.saveButton.setText(R.string.save);
        }
        // The index passed to each listener (0 to 4) selects which action that shared listener
        // class runs for the view.
        this.maleContainer.setOnClickListener(new PersonalizationClickListener(this, 0));
        this.femaleContainer.setOnClickListener(new PersonalizationClickListener(this, 1));

        this.skipButton.setOnClickListener(new PersonalizationClickListener(this, 2));
        this.cancelButton.setOnClickListener(new PersonalizationClickListener(this, 3));
        this.saveButton.setOnClickListener(new PersonalizationClickListener(this, 4));

        this.categoryAdapter = new SettingsListAdapter(this);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        this.categoryList.setLayoutManager(flexboxLayoutManager);
        this.categoryList.setAdapter(this.categoryAdapter);
        // The host is assigned after setAdapter, so nothing the adapter calls on host can run
        // before this line.
        this.categoryAdapter.host = new ListenerBridge(this);

        // Run the presenter's background tasks for this screen
        a_2 delegate = this.presenterDelegate;
        // Two tasks are queued, each only if the presenter currently holds a view. The first gets
        // the presenter and the activity, and the second gets the activity and the view.
        BasePresenter presenter = (PersonalizationPresenter) delegate.H();
        PersonalizationView personalizationView = (PersonalizationView) presenter.view;
        if (personalizationView != null) {
            PersonalizationActivity activity = (PersonalizationActivity) personalizationView;
            ThreadPools.mediumExecutor.execute(new TaskRunner(0, presenter, activity));
        }
        Object operator = ((PersonalizationPresenter) delegate.H()).view;
        if (operator != null) {
            PersonalizationView view = (PersonalizationView) operator;
            AppLogger log = PersonalizationPresenter.logger;
            PersonalizationActivity activity = (PersonalizationActivity) view;
            ThreadPools.mediumExecutor.execute(new TaskRunner(2, activity, view));
        }
        EventTracker.getInstance().trackEvent("customize_page_show", null);
    }

    /**
     * Gives the base activity the root view of this layout.
     */
    @Override
    public final View getContentView2() {
        return findViewById(R.id.root_view);
    }

    @Override
    public final int getContentLayoutId() {
        return 15;
    }
}
