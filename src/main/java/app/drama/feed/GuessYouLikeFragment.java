/*
 * Shows a carousel of suggested dramas in a dialog and keeps the home list behind it paused while
 * it is visible. onViewCreated wires the buttons, pads the ViewPager2 to show neighbouring cards,
 * installs an empty ShortsPagerAdapter and asks the presenter for dramas. onDramasLoaded fills the
 * adapter, moves to the second page, reports the selected drama to the presenter and lets a
 * running refresh spin finish. Taps on a drama are ignored until that first load arrives. onStart
 * suppresses the home list and onDismiss resumes it, both through updateHomeListState.
 */
package app.drama.feed;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import analytics.TaskRunnable;
import app.base.mvp.PresenterFragment;
import app.carousel.PageChangeDispatcher;
import app.core3.AppLogger;
import app.drama.shorts.ShortsPagerAdapter;
import app.feed.host.HomeTabFragment;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util3.AppUtils;
import app.util4.PresenterBinding;

import com.zenvovia.activities.MainActivity;
import com.cytevel.ui.presenters.GuessYouLikePresenter;

import java.util.ArrayList;

import contract.GuessYouLikeView;
import contract.IGuessYouLikePresenter;
import pager.PageTransformerDispatcher;

import you.drama.shorts.R;

@PresenterBinding(GuessYouLikePresenter.class)
public class GuessYouLikeFragment extends PresenterFragment<IGuessYouLikePresenter> implements GuessYouLikeView,
                                                                            DramaSelectionCallback {

    public static final AppLogger logger = new AppLogger("GuessYouLikeBottomSheetFragment");

    // --- View references ---
    public RelativeLayout addToFavButton;
    public RelativeLayout playButton;
    public ImageView addToFavIcon;
    public ViewPager2 viewPager;
    public LinearLayout refreshLayout;
    public ImageView refreshIcon;

    /**
     * Read in onDramasLoaded; if it is still running, its spin is completed rather than cut off.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * False until the first onDramasLoaded; while false, onDramaSelected ignores taps.
     */
    public boolean hasDramas = false;
    public ShortsPagerAdapter adapter;

    @Override
    public final void onDramaSelected(String dramaId) {
        if (!hasDramas) {
            // Still loading — ignore taps until the dramas have arrived
            return;
        }

        AppUtils.playDramaById(requireContext(), dramaId, "guess_you_like");
        dismiss();
    }

    @Override
    public final int getCurrentEpisodeIndex() {
        logger.debug("current selected: " + viewPager.getCurrentItem());
        return viewPager.getCurrentItem();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guess_you_like, container, false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Let the home list resume once the sheet is gone
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            updateHomeListState(true);
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This ensures that even if the dialog was restored or recreated,
        // we correctly suppress the list when it becomes visible.
        updateHomeListState(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.vp2_content);
        addToFavButton = view.findViewById(R.id.btn_add_to_fav);
        playButton = view.findViewById(R.id.btn_play);
        addToFavIcon = view.findViewById(R.id.iv_add_to_fav);
        refreshLayout= view.findViewById(R.id.ll_refresh);
        refreshIcon = view.findViewById(R.id.iv_refresh);

        playButton.setOnClickListener(new GuessYouLikeClickListener(this, 0));
        addToFavButton.setOnClickListener(new GuessYouLikeClickListener(this, 1));
        refreshLayout.setOnClickListener(new GuessYouLikeClickListener(this, 2));

        // --- Adapter ---
        adapter = new ShortsPagerAdapter(this);

        // Reduce peek to show a small sneak-preview of next/prev cards
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);

        // The side padding leaves a 250dp-wide page in the middle. For example, a 1080px screen at
        // 3x density gives 750px pages and (1080 - 750) / 2 = 165px padding per side.
        // setClipToPadding(false) lets neighbouring pages draw inside that padding.
        int screenWidth = DeviceUtils.getScreenSize(requireContext()).x;
        int flankingWidthPx = LocaleUtils.dpToPx(250.0F);
        int pagePadding = (screenWidth - flankingWidthPx) / 2;
        recyclerView.setPadding(pagePadding, 0, pagePadding, 0);
        recyclerView.setClipToPadding(false);

        viewPager.setPageTransformer(new PageTransformerDispatcher(this, 24));

        viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(this, 6));

        // This is the same inner RecyclerView as above. Nested scrolling and overscroll effects
        // are turned off on it.
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        rv.setNestedScrollingEnabled(false);
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewPager.setAdapter(adapter);

        // Start with an empty list until the presenter delivers dramas
        adapter.dramas = new ArrayList<>();
        adapter.notifyDataSetChanged();

        // Asks for page 1 while the list is still empty; resetPosition sets the page again once
        // dramas arrive.
        viewPager.setCurrentItem(1, false);
        // Fetch data from presenter
        ((GuessYouLikePresenter) presenter.getPresenter()).loadDramas(false);
    }

    /**
     * The adapter is replaced and the page reset before hasDramas lets taps through, and before
     * the presenter is told the current page's drama id.
     */
    public final void onDramasLoaded(ArrayList dramas) {
        logger.debug("onDramasLoaded > current item: " + viewPager.getCurrentItem());
        adapter.dramas = dramas;
        adapter.notifyDataSetChanged();
        resetPosition();
        hasDramas = true;
        ((GuessYouLikePresenter) presenter.getPresenter()).selectDrama(adapter.getDramaId(viewPager.getCurrentItem()), false);

        // Let the refresh icon finish its current turn instead of stopping abruptly
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();

            float currentRotation = refreshIcon.getRotation();
            // Rounds up to the next full turn. At 450° the target is (1 + 1) * 360 = 720°, and the
            // remaining 270° at 1000 ms per turn takes 750 ms. A rotation already on a whole turn,
            // such as 360°, spins one more full turn.
            float targetRotation = (((int)(currentRotation / 360f)) + 1) * 360f;

            ObjectAnimator finishAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", currentRotation, targetRotation);
            long remainingDuration = (long) ((1000f * (targetRotation - currentRotation)) / 360f);
            finishAnimator.setDuration(remainingDuration);
            finishAnimator.setInterpolator(new LinearInterpolator());
            finishAnimator.start();
        }
    }

    /**
     * Clamps the current page into range, then jumps to page 1 when there are at least two items.
     * For example, 5 items give page 1, while 1 item stays on page 0. With no items or no adapter
     * it does nothing. Afterwards it posts a TaskRunnable with code 20 to the pager.
     */
    public final void resetPosition() {
        final int itemCount = (viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getItemCount();
        if (itemCount <= 0) return;

        int currentPos = viewPager.getCurrentItem();
        if (currentPos < 0) currentPos = 0;
        if (currentPos >= itemCount) currentPos = itemCount - 1;

        int midPos = itemCount > 1 ? Math.min(1, itemCount - 1) : currentPos;

        viewPager.setCurrentItem(midPos, false);
        viewPager.post(new TaskRunnable(this, 20));
    }

    /** Suppresses or resumes the home drama list behind this sheet. */
    public final void updateHomeListState(boolean shouldPlay) {
        // Acts only when hosted by a MainActivity that is still alive and whose Home tab holds an
        // added HomeTabFragment. That fragment must contain a ForYouListFragment under the tag
        // "TelteRelListFragment".
        if (!(getActivity() instanceof MainActivity)) return;
        MainActivity activity = (MainActivity) getActivity();
        if (activity.isFinishing() || activity.isDestroyed()) return;

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Fragment f = activity.getTabHost().tabAdapter.getFragmentByTag("Home");
            if (!(f instanceof HomeTabFragment) || !f.isAdded()) return;

            HomeTabFragment homeTabFragment = (HomeTabFragment) f;
            if (!homeTabFragment.isAdded()) return;

            FragmentManager innerFm = homeTabFragment.getChildFragmentManager();
            f = innerFm.findFragmentByTag("TelteRelListFragment");

            if (f instanceof ForYouListFragment) {
                ForYouListFragment forYouListFragment = (ForYouListFragment) f;
                // The suppressed flag is set before refreshPrompt runs. Pausing then stops the
                // prompt, and resuming schedules autoplay.
                forYouListFragment.suppressed = !shouldPlay;
                forYouListFragment.refreshPrompt();
                if (!shouldPlay) {
                    forYouListFragment.stopPrompt();
                } else {
                    forYouListFragment.scheduleAutoPlay();
                }
            }
        }
    }

}
