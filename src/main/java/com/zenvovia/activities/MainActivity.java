package com.zenvovia.activities;

import app.core3.AppLogger;
import app.debug.landing.MainActivityDelegate;
import app.debug.landing.MainActivityResultListener;
import app.drama.background.TaskDispatcher;

import contract.MainContract;
import contract.MainView;

import events.LicenseStatusEvent;

import ui.exit.ExitAppDialog;

import tabs.TabHost;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.telterel.activities.DRFavoritesActivity;
import com.telterel.activities.DRSearchActivity;
import com.zenvovia.R;
import com.zenvovia.common.DeepLinkIntents.DeepLinkData;
import com.zenvovia.presenters.MainPresenter;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.util4.PresenterBinding;

import mvp.ViewDelegate;

import app.content.model.ContentItem;
import app.core3.ThreadPools;
import app.deeplink.PromptHolder;
import app.deeplink.StartupDeepLinkManager;
import app.drama.feed.StartupPromptDialog;
import app.task2.TaggedRunnable;
import app.util3.AppUtils;
import attribution.AttributionRoute;

import np.dcc.protect.EntryPoint;

import org.greenrobot.eventbus.EventBus;

@PresenterBinding(MainPresenter.class)
public class MainActivity extends ThemedBaseActivity<MainContract> implements MainView {

    public static final AppLogger LOG;

    public String mSelectedTabTag;
    public ActivityResultLauncher<Intent> launcher;
    public TabHost tabHost;
    public MainActivityDelegate delegate;
    public MainActivityResultListener resultListener;
    /**
     * The startup deep link offered here: its prompt's token while its drama loads, the drama once
     * loaded, and a cancel flag.
     */
    public boolean deepLinkCancelled;
    public String pendingDeepLinkDramaId;
    public ContentItem pendingDeepLinkDrama;
    /** Run by the startup deep-link manager each time its route changes while this screen is shown. */
    public final Runnable startupDeepLinkListener = this::onStartupDeepLinkChanged;

    static {
        EntryPoint.stub(23);
        LOG = AppLogger.forClass(MainActivity.class);
    }

    public final TabHost getTabHost() {
        return tabHost;
    }

    @Override
    public final TabHost getTabDelegate() {
        return tabHost;
    }

    /** The For You tab is the one selected. */
    public final boolean isTabVisible() {
        return tabHost != null && "ForYou".equals(tabHost.selectedTag);
    }

    /** The Home tab is the one selected. */
    public final boolean isHomeVisible() {
        return tabHost != null && "Home".equals(tabHost.selectedTag);
    }

    /** The Home tab's previews may play again: Home is the tab shown. */
    public final boolean canResumePlayback() {
        return isHomeVisible();
    }

    /** The startup prompt (app.drama.feed.StartupPromptDialog) for the loaded deep-link drama. */
    public final void showDeepLinkPrompt() {
        Bundle args = new Bundle();
        args.putString("prompt_token", pendingDeepLinkDramaId);
        args.putString("prompt_drama", pendingDeepLinkDrama.toJson().toString());
        StartupPromptDialog dialog = new StartupPromptDialog();
        dialog.setArguments(args);
        dialog.showDialog(this, "StartupPromptDialog");
    }

    /** The prompt closed (confirmed, declined or dropped): a later prompt loads its drama afresh. */
    public final void onStartupPromptDismissed() {
        pendingDeepLinkDramaId = null;
        pendingDeepLinkDrama = null;
    }

    /**
     * A prompt the manager holds for this screen gets its drama loaded, then shown; an accepted
     * target (the prompt confirmed, or a deferred link routed before home playback) opens the
     * player once.
     */
    public final void onStartupDeepLinkChanged() {
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(this);
        PromptHolder prompt = manager.pendingPrompt;
        if (prompt != null && manager.isPromptFor((String) prompt.key) && !prompt.key.equals(pendingDeepLinkDramaId)) {
            pendingDeepLinkDramaId = (String) prompt.key;
            ThreadPools.mediumExecutor.execute(new TaggedRunnable(6, this, getApplicationContext(),
                    ((DeepLinkData) prompt.data).dramaId, pendingDeepLinkDramaId));
        }
        DeepLinkData target = manager.getActiveTarget();
        if (target != null) {
            manager.state.attempted = true;
            manager.attemptedLinks.add((String) target.trackingInfo.slotB);
            manager.persistState();
            AppUtils.startDramaPlayDeepLink(this, target.dramaId, "deep_link", new AttributionRoute(
                    (String) target.trackingInfo.slotA, (String) target.trackingInfo.slotB,
                    (String) target.trackingInfo.slotC, target.dramaId));
        }
    }

    /** While shown, the main screen hears the startup deep-link manager (and counts as seen by it). */
    @Override
    public final void onStart() {
        super.onStart();
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(this);
        manager.state.mainSeen = true;
        manager.pendingMainRunnables.add(startupDeepLinkListener);
        onStartupDeepLinkChanged();
    }

    @Override
    public final void onStop() {
        StartupDeepLinkManager.getInstance(this).pendingMainRunnables.remove(startupDeepLinkListener);
        super.onStop();
    }

    /** The bottom tabs: Home, For You (the default) and Profile. */
    public final TabHost.Layout B0() {
        return new TabHost.Layout(new MainTabConfig(this), new MainTabListener(this));
    }

    /** The licence got better: the screens that show ads or locks refresh. */
    @Override
    public final void onLicenseUpgraded() {
        C();
    }

    public final void C() {
        LOG.debug("onLicenseUpgraded");
        EventBus.getDefault().post(new LicenseStatusEvent(true, null));
    }

    /** The screen came back after a while: the licence is checked again. */
    @Override
    public final void onRefresh() {
        U();
    }

    public final void U() {
        LOG.debug("onRefresh");
        ((MainContract) presenterDelegate.getPresenter()).checkLicense(false);
    }

    @Override
    public final void onLicenseDowngraded(String skuGroup) {
        i(skuGroup);
    }

    public final void i(String value) {
        LOG.debug("onLicenseDowngraded, skuGroup: " + value);
        EventBus.getDefault().post(new LicenseStatusEvent(false, value));
    }

    /** Lays out the tabs and selects the one the screen last showed (or the default). */
    public final void C0(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            mSelectedTabTag = savedInstanceState.getString("selected_tab_tag");
        }
        tabHost = new TabHost(this, B0());
        tabHost.setup(findViewById(android.R.id.content), mSelectedTabTag);
    }

    /** The screen's delegate; a purchase started from the main screen ends with a licence check. */
    public final void D0() {
        ViewDelegate view = new ViewDelegate();
        view.view = this;
        delegate = new MainActivityDelegate(this, view);
        resultListener = new MainActivityResultListener(delegate);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultListener);
        delegate.listener = launcher;
    }

    @Override
    public final void onBackPressed() {
        if (getSupportFragmentManager().findFragmentByTag("ExitAppDialog") != null) {
            super.onBackPressed();
            return;
        }
        new FinishActivityFragment().show(getSupportFragmentManager(), "ExitAppDialog");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        D0();
        // Opened by the toolbar's Hot or For You button, or a push for them: that tab shows first
        String startFrom = getIntent().getStringExtra("start_from");
        if (savedInstanceState == null) {
            mSelectedTabTag = "from_notification_hot".equals(startFrom) ? "Home"
                    : "from_notification_for_you".equals(startFrom) ? "ForYou" : null;
        }
        C0(savedInstanceState);
        // Opened for a drama (the launcher's open_drama link): the player opens it
        String dramaId = getIntent().getStringExtra("drama_id");
        String source = getIntent().getStringExtra("open_drama_source");
        if (savedInstanceState == null && dramaId != null && source != null) {
            AppUtils.startDramaPlayDeepLink(this, dramaId, source,
                    AttributionRoute.fromBundle(getIntent().getBundleExtra("cytevel.startup_deep_link_trace")));
        }
        if (savedInstanceState == null) {
            openStartTarget(startFrom);
        }
    }

    /** Opens the screen or drama the toolbar notification or a push opened the app for (their tabs open at set-up). */
    public final void openStartTarget(String startFrom) {
        if ("from_notification_fav".equals(startFrom)) {
            startActivity(new Intent(this, DRFavoritesActivity.class));
        } else if ("from_notification_search".equals(startFrom)) {
            startActivity(new Intent(this, DRSearchActivity.class));
        } else if ("from_notification_continue_watch".equals(startFrom)) {
            String dramaId = getIntent().getStringExtra("drama_id_from_notification");
            if (dramaId != null && !dramaId.isEmpty()) {
                DramaPlayActivity.launch(this, dramaId, startFrom);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((MainContract) presenterDelegate.getPresenter()).refreshIfStale();
        // Play's in-app billing messages, the update check, and a stored push message
        getWindow().getDecorView().post(new TaskDispatcher(this, 23));
        new TaskDispatcher(delegate, 24).run();
        resultListener.showPushDialog();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (tabHost != null) {
            mSelectedTabTag = tabHost.selectedTag;
        }
        outState.putString("selected_tab_tag", mSelectedTabTag);
        super.onSaveInstanceState(outState);
    }

    /** The exit confirmation: leaving it by its exit button closes the main screen. */
    public static class FinishActivityFragment extends ExitAppDialog {

        @Override
        public final void onExit() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
