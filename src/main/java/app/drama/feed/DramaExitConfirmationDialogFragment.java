/*
 * Shows an exit confirmation screen with a paged carousel of recommended dramas and play,
 * favorite, back, continue-watching and refresh controls. onViewCreated stamps the current time
 * into the LastSeenTimestamp singleton and binds the views. It then sets up the ViewPager2 so
 * neighbouring pages peek in at the sides, installs an empty ShortsPagerAdapter and asks the
 * presenter for recommendations. A chosen drama goes to the host DramaPlayActivity through
 * onDramaSelected, and updatePageScale shrinks and fades pages by their distance from the selected
 * one.
 */
package app.drama.feed;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util4.PresenterBinding;
import app.carousel.PageChangeDispatcher;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.telterel.presenters.DramaExitConfirmationPresenter;
import contract.ExitContract;
import contract.ExitView;
import app.core3.AppLogger;
import app.base.mvp.PresenterSupportFragment;
import app.drama.shorts.ShortsPagerAdapter;
import app.drama2.LastSeenTimestamp;
import app.license2.TypeDispatcher;
import app.util.DeviceUtils;
import app.util.LocaleUtils;

import java.util.ArrayList;

import you.drama.shorts.R;

@PresenterBinding(DramaExitConfirmationPresenter.class)
public class DramaExitConfirmationDialogFragment extends PresenterSupportFragment<ExitContract> implements ExitView, DramaSelectionCallback {

    public static final AppLogger log = new AppLogger("DramaExitConfirmationDialogFragment");

    public ViewPager2 contentPager;
    public RelativeLayout playButton;
    public RelativeLayout favButton;
    public LinearLayout refreshLayout;
    public ImageView refreshIcon;
    public ImageView favIcon;
    public TextView continueText;
    public ImageView backButton;
    public ShortsPagerAdapter adapter;
    public ObjectAnimator animator;

    public boolean isActive = false;

    public final TypeDispatcher pageTransformer = new TypeDispatcher(9);

    /**
     * The selection is forwarded only when the host is DramaPlayActivity, tagged with the
     * "exit_recommendation" source. With any other host, or with none once detached, it is
     * dropped.
     */
    @Override
    public final void onDramaSelected(String dramaId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DramaPlayActivity) {
            ((DramaPlayActivity) activity).enterDramaFromExit(dramaId, "exit_recommendation");
        }
    }

    @Override
    public final int getCurrentEpisodeIndex() {
        String string = "current selected: " + contentPager.getCurrentItem();
        log.debug(string);
        return contentPager.getCurrentItem();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drama_exit_confirmation, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LastSeenTimestamp.getInstance().timestampMillis = System.currentTimeMillis();

        contentPager = view.findViewById(R.id.vp2_content);
        playButton = view.findViewById(R.id.btn_play);
        favButton = view.findViewById(R.id.btn_add_to_fav);
        refreshLayout = view.findViewById(R.id.ll_refresh);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        favIcon = view.findViewById(R.id.iv_add_to_fav);
        continueText = view.findViewById(R.id.tv_continue_watching);
        SpannableString spannableString = new SpannableString(getString(R.string.dr_continue_watching));
        // The span runs from 0 to the full length, so the whole label is underlined.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end from taking the underline.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        continueText.setText(spannableString);
        backButton = view.findViewById(R.id.iv_back);

        // All five controls share ExitDialogClickListener and differ only by the integer passed
        // with the fragment, so each number must stay paired with its view.
        playButton.setOnClickListener(new ExitDialogClickListener(this, 0));
        favButton.setOnClickListener(new ExitDialogClickListener(this, 1));
        backButton.setOnClickListener(new ExitDialogClickListener(this, 2));
        continueText.setOnClickListener(new ExitDialogClickListener(this, 3));
        refreshLayout.setOnClickListener(new ExitDialogClickListener(this, 4));

        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. Padding that
        // view, with clipping off, lets the side pages draw into the padding.
        RecyclerView recyclerView = (RecyclerView) contentPager.getChildAt(0);
        // Each side gets half the width left over after a 250 dp page. For example, on a 1080 px
        // screen where dpToPx(250.0F) gives 750, each side gets (1080 - 750) / 2 = 165 px. On a
        // screen narrower than the page, the value goes negative.
        int halfWidth = (DeviceUtils.getScreenSize(requireContext()).x - LocaleUtils.dpToPx(250.0F)) / 2;
        recyclerView.setPadding(halfWidth, 0, halfWidth, 0);
        recyclerView.setClipToPadding(false);
        // Three pages are kept laid out on each side, so the peeking neighbours already exist as
        // children when they are scaled.
        contentPager.setOffscreenPageLimit(3);
        contentPager.setPageTransformer(pageTransformer);
        contentPager.registerOnPageChangeCallback(new PageChangeDispatcher(this, 5));

        adapter = new ShortsPagerAdapter(this);
        contentPager.setAdapter(adapter);
        // The list starts empty, so the pager shows nothing until data is set.
        adapter.dramas = new ArrayList<>();
        adapter.notifyDataSetChanged();

        String stringBuilder = "onViewCreated > getPresenter() is null: " + (presenter.H() == null);
        log.debug(stringBuilder);
        ((DramaExitConfirmationPresenter) presenter.H()).loadRecommendations(false);
        DeviceUtils.applyInsetsPadding(15, 647, view);
    }

    /**
     * Children with no adapter position (-1) are skipped. For offset 0 from the current item,
     * scale is 0.85 + 0.15 × 1 = 1.0 and alpha is 1.0. For ±1 they are 0.85 and 0.7. The formula
     * is linear and unclamped, so ±2 gives 0.70 and 0.4.
     */
    public final void updatePageScale() {
        RecyclerView recyclerView = (RecyclerView) contentPager.getChildAt(0);
        if (recyclerView != null) {
            int currentItem = contentPager.getCurrentItem();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View childAt = recyclerView.getChildAt(i);
                int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                if (childAdapterPosition != -1) {
                    int offset = childAdapterPosition - currentItem;
                    float scaleInterpolation = Math.abs(offset);
                    float scaleValue = 0.85f + (0.15f * (1.0f - scaleInterpolation));
                    childAt.setScaleX(scaleValue);
                    childAt.setScaleY(scaleValue);
                    childAt.setAlpha(0.7f + (0.3f * (1.0f - scaleInterpolation)));
                }
            }
        }
    }
}
