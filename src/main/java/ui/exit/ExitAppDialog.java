/*
 * Bottom sheet that asks to confirm leaving the app and shows a native ad below. It opens fully
 * expanded with its background made transparent. refreshAd destroys any previous ad, clears the
 * container, adds a placeholder sized to the screen and requests a new native presenter. It runs
 * when the view is created and again on every configuration change. The exit button goes through
 * ClickDispatcher, onDestroy releases the ad, and subclasses supply onExit.
 */
package ui.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ads3.AdsManager;
import ads3.NativePresenter;

import app.base.mvp.PresenterFragment;
import app.callbacks2.BasePresenter;
import app.handlers.NativeAdCallback;
import app.ui.clicks.ClickDispatcher;

import you.drama.shorts.R;

public abstract class ExitAppDialog extends PresenterFragment<BasePresenter> {

    public ViewGroup adContainer;
    /**
     * Destroyed before being replaced in refreshAd and when the fragment is destroyed.
     */
    public NativePresenter nativeAd;

    public abstract void onExit();

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the ad so its placeholder matches the new screen width.
        refreshAd();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED; with skipCollapsed set, dragging down
        // hides the sheet without stopping at the collapsed height.
        dialog.getBehavior().setState(3);
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_exit_app_confirm, null);

        adContainer = view.findViewById(R.id.ll_ads);

        view.findViewById(R.id.btn_exit_app).setOnClickListener(new ClickDispatcher(this, 22));
        // Called after adContainer is found, because refreshAd clears and fills it.
        refreshAd();
        return view;
    }

    @Override
    public final void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // The material bottom sheet container is made transparent, so only the inflated
            // layout's own background is drawn.
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(R.color.transparent);
        }
    }

    public final void refreshAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Clearing first keeps repeated calls from stacking placeholders.
        adContainer.removeAllViews();

        Context context = requireContext();
        Configuration configuration = context.getResources().getConfiguration();
        // in landscape the longer side counts, otherwise the screen width
        float width = configuration == null ? 0.0F
                : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? Math.max(configuration.screenWidthDp, configuration.screenHeightDp)
                    : configuration.screenWidthDp;
        // Example: a portrait phone 411 dp wide is small; the same phone in landscape at 411x891
        // takes 891 and is large. A missing configuration gives 0, so small.
        boolean large = width > 700.0F;
        if (large) {
            // Large screen layout
            adContainer.addView(View.inflate(getContext(), R.layout.view_ads_native_5_placeholder, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            adContainer.addView(View.inflate(getContext(), R.layout.view_ads_native_1_placeholder, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The large flag is passed with this fragment to the callback the new presenter is created
        // with.
        nativeAd = AdsManager.getInstance().createNativePresenter(new NativeAdCallback(5, this, large));
    }

}
