package com.zenvovia.activities;

import app.analytics.EventTracker;

import prefs.AppPreferences;

import app.core3.AppLogger;
import prefs.PrefsStore;

import device.WindowSecurityUtils;

import fragments.BaseBottomSheetDialogFragment;

import handlers.AnimationClickListener;
import handlers.ActionClickListener;
import handlers.StarClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import np.SecurityChecker;

import presenter.ActivityParams;

import tracking.Tracker;

public class RateStarsActivity extends DRBaseDialogFragmentActivity {
    public static final AppLogger logger = new AppLogger(RateStarsActivity.class.getSimpleName());

    @Override
    public final void showDialogFragment() {
        try {
            new RateStarsDialogFragment().dialogManager.show(this, "RateStarsBottomSheetDialogFragment");
        } catch (IllegalStateException e) {
            logger.error(null, e);
        }

    }
    public static final class RateStarsDialogFragment extends BaseBottomSheetDialogFragment<ActivityParams> {

        public Button submitButton;
        public LottieAnimationView animationView;
        public TextView messageText;

        public int selectedStars = -1; // 记录星星点击状态

        public final ImageView[] starImages = new ImageView[4];
        public final int[] starViewIds = {};
        public final int[] starAltIds = {};
        public final int[] starImageResIds = {};
        public final int[] starLabelResIds = {};

        @Override
        public final void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            Context context = this.requireContext();
            Context readContext = this.requireContext();
            PrefsStore preference = AppPreferences.INSTANCE;

            int refuseTimes = preference.getInt(readContext, 0, "refuse_to_rate_times");
            ++refuseTimes;
            preference.putInt(context, refuseTimes, "refuse_to_rate_times");
            preference.putInt(requireContext(), preference.getInt(requireContext(), 0, "cancelled_rate_dialog_times") + 1, "cancelled_rate_dialog_times");
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EventTracker analytics = EventTracker.getInstance();
            if (analytics.application == null) {
                EventTracker.logger.error("Set application first", null);
            } else {
                for (Tracker tracker : analytics.trackers) {
                    tracker.onRatePrompt();
                }
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(2131558802, container);

            for (int i = 0; i < starImages.length && i < starViewIds.length; i++) {
                starImages[i] = view.findViewById(starViewIds[i]);
                starImages[i].setOnClickListener(new StarClickListener(this, i));
            }

            this.animationView = view.findViewById(2131362598);
            this.submitButton = view.findViewById(2131362056);
            this.messageText = view.findViewById(2131363924);

            this.animationView.setOnClickListener(new AnimationClickListener(this, 2));
            this.submitButton.setOnClickListener(new ActionClickListener(this, 2));

            TextView textView = view.findViewById(2131363923);
            String title = getString(2131952106, getString(2131951708));
            textView.setText(title);
            return view;
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            this.submitButton.setClickable(false);
            int drawableId = 2131232220;
            Drawable drawable = ContextCompat.getDrawable(this.requireContext(), drawableId);
            this.submitButton.setBackground(drawable);
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (this.getActivity() != null) {
                this.requireActivity().finish();
            }
        }

        /**
         * 点击星星切换图片
         */
        public final void updateStarImage() {
            if (selectedStars < 0) return;
            if(selectedStars == 4)
            {
                animationView.setImageAssetsFolder("fiveStarUnSelect/");
                animationView.setAnimation(2131886089);
                animationView.d();
            }
            else if(selectedStars < starImages.length && starImages[selectedStars] != null){
                if(selectedStars < starImageResIds.length) {
                    starImages[selectedStars].setImageResource(starImageResIds[selectedStars]);
                }
            }
        }

        public final void updateSubmitButton() {
            int selectedStars = this.selectedStars;
            this.submitButton.setClickable(true);
            int drawableId = 2131232222;
            Drawable drawable = ContextCompat.getDrawable(this.requireContext(), drawableId);
            this.submitButton.setBackground(drawable);
            String submitText = selectedStars == 4 ? this.getResources().getString(2131953016) : this.getResources().getString(2131952360);
            this.submitButton.setText(submitText);
            String messageText = requireContext().getString(starLabelResIds[selectedStars]);
            this.messageText.setText(messageText);
        }
    }

    @Override
    public final boolean isSecureWindowRequired() {
        return !WindowSecurityUtils.isWindowSecured(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        if (!AppPreferences.INSTANCE.getBoolean(this, "allow_screenshot", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
