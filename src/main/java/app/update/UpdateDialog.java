/*
 * Builds the update prompt from a LatestVersionInfo passed in the arguments. onCreateDialog
 * inflates the layout, wires the update, not-now and skip buttons, sets the title, shows a banner
 * only on large screens and fills the release-note list. If arguments, activity or version info
 * are missing, it falls back to createAlertDialog. updateLayout and isLargeScreen place the
 * buttons by screen size, and both run again on every configuration change.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.DialogBuilder;
import app.common2.MultiHandler;
import app.dialog2.DialogShowFragment;
import app.drama.adapter.DramaAdapter;
import app.extractor.ImageCallback;
import app.dispatch2.ClickHandler;
import app.util.LocaleUtils;

import analytics.TaskRunnable;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.view.AspectRatioImageView;

import java.io.File;

import you.drama.shorts.R;

public class UpdateDialog extends DialogShowFragment {

    /**
     * These views are assigned only when onCreateDialog inflates the layout; updateLayout
     * dereferences buttonsLayout and changelogList, so it must not run before that.
     */
    public TextView titleView;
    public View buttonsLayout;
    public Button updateButton;
    public AspectRatioImageView bannerImage;
    public RecyclerView changelogList;

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        View root = null;
        // Needs both arguments and an attached activity; otherwise root stays null and the
        // fallback alert dialog is returned.
        if (args != null && getActivity() != null) {
            LatestVersionInfo versionInfo = args.getParcelable("versionInfo");
            if (versionInfo != null) {
                root = View.inflate(getActivity(), R.layout.dialog_update, null);

                updateButton = root.findViewById(R.id.btn_positive);

                updateButton.setText(R.string.update);

                updateButton.setTextColor(UpdateController.getInstance().appInfo.buttonTextColor);

                updateButton.setOnClickListener(new ClickHandler(17, this, versionInfo));

                TextView notNowButton = root.findViewById(R.id.btn_not_now);
                // One listener class serves both buttons, told apart by its second argument.
                notNowButton.setOnClickListener(new DialogClickListener(this, 0));

                TextView skipButton = root.findViewById(R.id.btn_skip);
                skipButton.setOnClickListener(new DialogClickListener(this, 1));

                // A version with a patch hides the whole negative-button row, so neither not now
                // nor skip can be pressed. Otherwise only skip is hidden, and only when the
                // controller reports it is not skippable.
                if (versionInfo.hasPatch) {
                    LinearLayout llMoreButtons = root.findViewById(R.id.ll_negative_buttons);
                    llMoreButtons.setVisibility(View.GONE);
                } else if (!UpdateController.getInstance().isSkippable()) {
                    skipButton.setVisibility(View.GONE);
                }

                titleView = root.findViewById(R.id.tv_title);
                Context ctx = getActivity();
                String customMessage = versionInfo.updateMessage;
                // A non-empty custom message replaces the default title; a null or empty one gives
                // update_title_with_version filled with versionName.
                String title = TextUtils.isEmpty(customMessage)
                    ? ctx.getString(R.string.update_title_with_version, versionInfo.versionName)
                    : customMessage;

                titleView.setText(title);

                buttonsLayout = root.findViewById(R.id.ll_buttons);

                bannerImage = root.findViewById(R.id.iv_indicate_image);

                // Built once, then either run at once on small screens or handed to the image
                // callback.
                TaskRunnable bannerAction = new TaskRunnable(this, 29);
                if (isLargeScreen()) {
                    // The banner comes from patchUrl; an empty value falls back to the bundled
                    // top-banner drawable.
                    String bannerUrl = versionInfo.patchUrl;
                    if (!TextUtils.isEmpty(bannerUrl)) {
                        bannerImage.setVisibility(View.VISIBLE);
                        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) bannerImage.getLayoutParams();

                        // 5 dp is converted to pixels for the banner's bottom margin;
                        // requestLayout applies the changed params.
                        params.setMargins(0, 0, 0, LocaleUtils.dpToPx(5.0F));
                        bannerImage.requestLayout();

                        MultiHandler imageHandler = UpdateController.getInstance().imageCache;
                        ImageCallback callback = new ImageCallback(false, this, bannerAction);
                        if (bannerUrl == null) {
                            callback.onFailed();
                        }
                        // use the cached file when present, otherwise fetch from the URL
                        String cachedPath = imageHandler.cacheFilePath(bannerUrl);
                        // Either load runs on its own new thread, so file or network reads stay
                        // off the thread building the dialog; the result comes back through
                        // callback.
                        if (new File(cachedPath).exists()) {
                            new Thread(new ImageLoadTask(0, cachedPath, callback)).start();
                        } else {
                            new Thread(new ImageLoadTask(1, bannerUrl, callback)).start();
                        }
                    } else {
                        bannerImage.setImageResource(R.drawable.pic_update_top_banner);
                        bannerImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    bannerAction.run();
                }

                changelogList = root.findViewById(R.id.rv_update);
                String[] notes = versionInfo.releaseNotes;
                // Null or empty notes hide the list rather than show an empty one.
                if (notes != null && notes.length > 0) {
                    DramaAdapter adapter = new DramaAdapter(this, notes);
                    changelogList.setAdapter(adapter);
                    changelogList.setVisibility(View.VISIBLE);
                } else {
                    changelogList.setVisibility(View.GONE);
                }
            }
        }
        if (root == null) {
            return createAlertDialog();
        } else {
            // Runs only after the views above are found, since it edits their layout params.
            updateLayout();

            Dialog dialog = new DialogBuilder(requireContext())
                .setCustomView(root)
                .create();

            dialog.setOnShowListener(new DialogShowListener(this));

            return dialog;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rules and banner visibility are re-applied for the new size; a screen that turns large
        // only makes the banner visible, and no image load starts here.
        updateLayout();
        // Null when the fallback dialog was built, so nothing is touched then.
        if (bannerImage != null) {
            if (!isLargeScreen()) {
                bannerImage.setVisibility(View.GONE);
            } else {
                bannerImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateLayout() {
        // On small screens the buttons pin to the bottom and the list sits above them; on large
        // screens the buttons follow the list. Each branch removes the other branch's rule first,
        // because keeping ABOVE and BELOW together would make each view depend on the other, which
        // RelativeLayout rejects.
        if (!isLargeScreen()) {
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) changelogList.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_buttons);
        } else {
            ((RelativeLayout.LayoutParams) changelogList.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rv_update);
        }
    }

    public final boolean isLargeScreen() {
        Context activity = getActivity();
        if (activity == null) {
            return false;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        // in landscape the shorter side counts, otherwise the screen height
        float minSize = configuration == null ? 0.0F
            : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.min(configuration.screenWidthDp, configuration.screenHeightDp)
                : configuration.screenHeightDp;
        // Example: landscape 800x480 dp gives min 480, not large; portrait with height 640 dp is
        // large. No activity or configuration gives 0, so false.
        return minSize >= 500f;
    }
}
