/*
 * Home tab that sizes its top header from the status bar height and routes search and remove-ad
 * clicks through HomeTabClickListener. It places a ForYouListFragment into fl_container under the
 * tag "TelteRelListFragment", reusing the existing one only when a matching startup prompt is
 * pending. It then submits the presenter's load task to a background executor. The EventBus
 * registration in onViewCreated is paired with unregistration in onDestroyView, so events are
 * handled only while the view exists. Selecting the tab restores playback and shows or hides the
 * remove-ad button by licence state; deselecting it stops the list's prompt.
 */
package app.feed.host;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telterel.presenters.ViewPagerShortsPresenter;
import com.zenvovia.presenters.HomeTabPresenter;
import com.cytevel.ui.view.BlurMaskView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util4.PresenterBinding;
import content.PersonalizationUpdatedEvent;
import contract.HomeTabContract;
import contract.HomeTabView;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.PromptHolder;
import app.drama.background.TelteRelListFragment;
import events.LicenseStatusEvent;
import app.drama.feed.ClosedCaptionParser;
import app.drama.feed.ForYouListFragment;
import app.license2.LicenseManager;
import app.cytevel.dispatch.DispatchRunnable;
import app.util.LocaleUtils;

import you.drama.shorts.R;

/**
 * Home tab. Hosts a list fragment under the tag "TelteRelListFragment" and listens on EventBus
 * for licence and personalization changes.
 */
@PresenterBinding(HomeTabPresenter.class)
public class HomeTabFragment extends BaseTabFragment<HomeTabContract> implements HomeTabView {
    public static final AppLogger LOG = new AppLogger("HomeTabFragment");

    public BlurMaskView topPopularView;
    public ImageView removeAdView;
    /**
     * Set in onViewCreated; HomeTabClickListener reads its text as the search hint.
     */
    public TextView searchView;
    /**
     * Pixel value of you_drama_home_top_carousel_scroll_range, added into the top popular view's
     * height.
     */
    public int carouselScrollRange;

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_home, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairing this with the register call in onViewCreated means a recreated view registers
        // again without EventBus rejecting a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the child fragment manager and the list can be
     * touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(final LicenseStatusEvent event) {
        final Fragment telteRelListFragment = getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
        if (telteRelListFragment instanceof TelteRelListFragment) {
            final TelteRelListFragment listFragment = (TelteRelListFragment) telteRelListFragment;
            // Reloads with the list's current category, so a licence change refreshes the content
            // without switching category.
            listFragment.loadCategory(listFragment.currentCategory);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonalizationUpdated(final PersonalizationUpdatedEvent event) {
        final Fragment telteRelListFragment = getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
        // After the type check, the list's presenter is cast to ViewPagerShortsPresenter without a
        // check, so the list's presenter delegate must hold that type.
        if (telteRelListFragment instanceof TelteRelListFragment) {
            ((ViewPagerShortsPresenter) ((TelteRelListFragment) telteRelListFragment).presenterDelegate.getPresenter()).loadCategoryBlocks();
        }
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = requireContext();
        // status bar height, falling back to 25dp when the system dimension is missing
        final int statusBarHeight;
        if (context == null) {
            statusBarHeight = 0;
        } else {
            final int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Worked example of the fallback: with density 2.75, (int) (2.75 * 25) = 68 px,
            // because the cast truncates the fraction.
            statusBarHeight = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier)
                    : (int) (context.getResources().getDisplayMetrics().density * 25.0F);
        }
        // topOffset sets both the header height and the v_padding spacer, so the two stay aligned
        // below the status bar.
        final int topOffset = statusBarHeight + LocaleUtils.dpToPx(8);
        carouselScrollRange = getResources().getDimensionPixelSize(R.dimen.you_drama_home_top_carousel_scroll_range);
        topPopularView = view.findViewById(R.id.v_top_popular);
        // The cast requires v_top_popular's parent to be a RelativeLayout; v_padding below has the
        // same requirement.
        final RelativeLayout.LayoutParams topPopularViewLayoutParams = (RelativeLayout.LayoutParams) topPopularView.getLayoutParams();
        // Header height is 88dp plus the carousel scroll range plus topOffset, so it grows with
        // both the scroll range and the top inset.
        topPopularViewLayoutParams.height = LocaleUtils.dpToPx(88) + carouselScrollRange + topOffset;
        topPopularView.setLayoutParams(topPopularViewLayoutParams);
        final View viewPadding = view.findViewById(R.id.v_padding);
        final RelativeLayout.LayoutParams viewPaddingLayoutParams = (RelativeLayout.LayoutParams) viewPadding.getLayoutParams();
        viewPaddingLayoutParams.height = topOffset;
        viewPadding.setLayoutParams(viewPaddingLayoutParams);

        EventBus.getDefault().register(this);
        final LinearLayout searchLayout = view.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(new HomeTabClickListener(this, 0));
        removeAdView = view.findViewById(R.id.iv_remove_ad);
        removeAdView.setOnClickListener(new HomeTabClickListener(this, 1));
        searchView = view.findViewById(R.id.tv_search);

        final FragmentManager childFragmentManager = getChildFragmentManager();
        final Fragment fragmentByTag = childFragmentManager.findFragmentByTag("TelteRelListFragment");
        final PromptHolder pendingPrompt = StartupDeepLinkManager.getInstance(requireContext()).pendingPrompt;
        // The pending prompt's key is cast to String. The existing list is reused only when a
        // prompt is pending, the prompt is for that key, and the fragment under the tag is a
        // ForYouListFragment.
        final boolean b = pendingPrompt != null && StartupDeepLinkManager.getInstance(requireContext()).isPromptFor((String) pendingPrompt.key);
        final boolean b2 = b && fragmentByTag instanceof ForYouListFragment;
        final TelteRelListFragment telteRelListFragment;
        if (b2) {
            telteRelListFragment = (TelteRelListFragment) fragmentByTag;
        } else {
            telteRelListFragment = new ForYouListFragment();
        }
        // headerBinding is set on both the reused list and a new list, so either one points at
        // this fragment instance.
        telteRelListFragment.headerBinding = new ClosedCaptionParser(this);
        // A reused fragment is already in the container, so only a new one needs a transaction;
        // the transaction replaces whatever sits in fl_container, including a fragment restored by
        // the manager.
        if (!b2) {
            final FragmentManager childFragmentManager2 = getChildFragmentManager();
            final FragmentTransaction beginTransaction = childFragmentManager2.beginTransaction();
            beginTransaction.replace(R.id.fl_container, telteRelListFragment, "TelteRelListFragment");
            beginTransaction.commit();
        }

        // runs the presenter's load task on the background executor
        final HomeTabPresenter homeTabPresenter = (HomeTabPresenter) presenter.getPresenter();
        final HomeTabView homeTabView = homeTabPresenter.view;
        // Loading is skipped when the presenter has no view attached or that view has no context.
        // Here the load runs as kind 10, and in ProfileTabFragment as kind 12.
        if (homeTabView != null && homeTabView.getContext() != null) {
            final Context viewContext = homeTabView.getContext();
            // The task receives the presenter's view context, not this fragment's requireContext,
            // so it works with whatever view the presenter currently holds.
            final DispatchRunnable loadTask = new DispatchRunnable(10, homeTabPresenter, viewContext);
            // execute returns at once, so the load finishes on a pool thread after onViewCreated
            // has returned.
            ThreadPools.mediumExecutor.execute(loadTask);
        }
    }

    @Override
    public final void onTabSelected() {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
        // This cast has no instanceof check, so anything stored under this tag must be a
        // TelteRelListFragment.
        if (fragment != null) {
            ((TelteRelListFragment) fragment).restoreLastPlay();
            LOG.debug("onActive > start auto scroll");
            ((TelteRelListFragment) fragment).pauseFirstPlayer();
        }
        // Visibility is recomputed on each selection, so a licence change made elsewhere shows the
        // next time this tab is selected; removeAdView must already be set from onViewCreated.
        if (LicenseManager.getInstance().isLicensed()) {
            removeAdView.setVisibility(View.GONE);
        } else {
            removeAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onTabUnselected() {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
        // Only a ForYouListFragment has stopPrompt called; any other fragment under the tag is
        // left as it is.
        if (fragment instanceof ForYouListFragment) {
            LOG.debug("onDeActive > stop carousel and grid preview");
            ((ForYouListFragment) fragment).stopPrompt();
        }
    }

}
