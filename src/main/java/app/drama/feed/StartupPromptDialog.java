/*
 * Shows a startup prompt for the drama named by a pending deep link, coordinating with the
 * StartupDeepLinkManager singleton. onViewCreated parses the "prompt_drama" argument, checks it
 * against the manager's pending prompt, fills in the name and cover and wires the two buttons.
 * onStart then closes a stale prompt, reports a failure when the content could not be shown, or
 * registers a blocker key in the manager and reveals the view. The blocker is removed when the
 * view or fragment is destroyed or the dialog is dismissed, and every actual change to the blocker
 * set is followed by drainRunnables. The dismissed flag makes dismissPrompt and the cancel report
 * run at most once.
 */
package app.drama.feed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.common.DeepLinkIntents.DeepLinkData;
import com.zenvovia.activities.MainActivity;

import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.drama.TelteRelApiController;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.PromptHolder;
import drama.ui.DramaUiUtils;
import app.content.model.ContentItem;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;
import app.base.mvp.PresenterFragment;
import app.callbacks2.BasePresenter;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.viewtree.ViewCompatHelper;

import androidx.core.view.ViewCompat;

import you.drama.shorts.R;

public class StartupPromptDialog extends PresenterFragment<BasePresenter> {
    /**
     * True only when the drama JSON parsed, its id matched the pending deep link and its name was
     * not blank; onStart reports a failure while it is false.
     */
    public boolean contentReady;
    /**
     * Set by cancel, dismiss and dismissPrompt. Once it is true, a later cancel reports nothing
     * and dismissPrompt does nothing.
     */
    public boolean dismissed;
    public StartupDeepLinkManager promptManager;
    /**
     * Random per instance, so the blocker key token|promptId stays distinct even when two dialogs
     * carry the same token.
     */
    public final String promptId = UUID.randomUUID().toString();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A user cancel is reported as abandoned only if the manager still holds the prompt for
        // this token.
        if (!this.dismissed) {
            if (getContext() != null) {
                StartupDeepLinkManager startupDeepLinkManager2 = StartupDeepLinkManager.getInstance(requireContext());
                if (startupDeepLinkManager2.isPromptFor(getPromptToken())) {
                    PromptHolder taggedHolder = startupDeepLinkManager2.pendingPrompt;
                    startupDeepLinkManager2.dismissPrompt(taggedHolder, "dismissed", "user_cancel", "abandoned");
                    startupDeepLinkManager2.drainRunnables();
                }
            }
        }
        this.dismissed = true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Kept so unregisterPrompt can reach the manager without a context; while it is null,
        // unregisterPrompt does nothing.
        this.promptManager = StartupDeepLinkManager.getInstance(requireContext().getApplicationContext());
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Dims whatever is behind the dialog to half strength.
            window.setDimAmount(0.5f);
        }
        return onCreateDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_startup_target_prompt, viewGroup, false);
        // Stays hidden until onStart confirms the prompt may be shown
        inflate.setVisibility(View.INVISIBLE);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        // unregisterPrompt runs from onDestroyView, onDestroy and onDismiss, and only the first
        // call finds the key to remove.
        unregisterPrompt();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        unregisterPrompt();
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MainActivity mainActivity;
        this.dismissed = true;
        // The activity is read before super.onDismiss and told only afterwards, and only when it
        // is a MainActivity.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        } else {
            mainActivity = null;
        }
        unregisterPrompt();
        super.onDismiss(dialogInterface);
        if (mainActivity != null) {
            mainActivity.onStartupPromptDismissed();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        StartupDeepLinkManager startupDeepLinkManager = StartupDeepLinkManager.getInstance(requireContext());
        // A prompt that was already dismissed, or is no longer the manager's pending one, is
        // closed without any report.
        if (this.dismissed || !startupDeepLinkManager.isPromptFor(getPromptToken())) {
            dismissPrompt();
        } else if (!this.contentReady) {
            if (startupDeepLinkManager.isPromptFor(getPromptToken())) {
                PromptHolder taggedHolder = startupDeepLinkManager.pendingPrompt;
                // Content that never became ready is reported as failed before the prompt closes.
                startupDeepLinkManager.dismissPrompt(taggedHolder, "failed", "target_metadata_unavailable", "failed");
                startupDeepLinkManager.drainRunnables();
            }
            dismissPrompt();
        } else {
            String promptToken = getPromptToken();
            if (startupDeepLinkManager.isPromptFor(promptToken)) {
                String str = promptToken + "|" + this.promptId;
                PromptHolder taggedHolder2 = startupDeepLinkManager.pendingPrompt;
                // add returns false when the key is already present, as on a second onStart
                // without an unregister in between. In that case "shown" is still logged, but
                // drainRunnables runs only for the first registration.
                boolean add = startupDeepLinkManager.activeBlockers.add(str);
                StartupDeepLinkManager.logPromptEvent(taggedHolder2, "shown", "late_after_home_playback");
                if (add) {
                    startupDeepLinkManager.drainRunnables();
                }
                if (getView() != null) {
                    getView().setVisibility(View.VISIBLE);
                    View view = getView();
                    WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
                    // Asks for insets to be dispatched again to the view that was just made
                    // visible.
                    view.requestApplyInsets();
                    return;
                }
                return;
            }
            dismissPrompt();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        StartupDeepLinkManager startupDeepLinkManager;
        PromptHolder taggedHolder;
        TelteRelApiController telteRelApiController;
        JSONObject jSONObject;
        ContentItem contentItem;
        super.onViewCreated(view, bundle);
        startupDeepLinkManager = StartupDeepLinkManager.getInstance(requireContext());
        taggedHolder = startupDeepLinkManager.pendingPrompt;
        // Everything below runs only when the pending prompt's key equals this token; otherwise
        // the buttons get no listeners and contentReady stays false.
        if (taggedHolder != null && ((String) taggedHolder.key).equals(getPromptToken())) {
            try {
                telteRelApiController = TelteRelApiController.getInstance();
                // Malformed JSON throws JSONException, and a failed cast or lookup throws a
                // RuntimeException; both land in the catch below.
                jSONObject = new JSONObject(requireArguments().getString("prompt_drama", ""));
                contentItem = telteRelApiController.provider.createItem(jSONObject);
                DeepLinkData deepLinkIntents$DeepLinkData = (DeepLinkData) taggedHolder.data;
                // Returning here also skips the button and window setup below, and contentReady
                // stays false.
                if (!deepLinkIntents$DeepLinkData.dramaId.equals(contentItem.getId()) || contentItem.getName().trim().isEmpty()) {
                    return;
                }
                ((TextView) view.findViewById(R.id.startup_prompt_drama_name)).setText(contentItem.getName());
                ImageView imageView = (ImageView) view.findViewById(R.id.startup_prompt_cover);
                Context requireContext = requireContext();
                ImageCacheKey imageCacheKey = new ImageCacheKey(contentItem, Orientation.VERTICAL);
                DramaUiUtils.loadGlideThumbnail(requireContext, imageView, imageCacheKey, R.drawable.dr_thumbnail_placeholder, false, 8);
                // Set only after the name and cover were bound, so any exception above leaves it
                // false.
                this.contentReady = true;
            } catch (JSONException | RuntimeException unused) {
                // Unlike the early return, a caught exception still falls through to the button
                // setup.
                this.contentReady = false;
            }
            // Action code 0 goes to the "not now" button and code 1 to the "watch now" button, and
            // both listeners receive the same manager.
            view.findViewById(R.id.startup_prompt_not_now).setOnClickListener(new DeepLinkConfirmClickListener(this, startupDeepLinkManager, 0));
            View findViewById = view.findViewById(R.id.startup_prompt_watch_now);
            float dpToPx = LocaleUtils.dpToPx(8.0f);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(requireContext().getColor(R.color.white));
            backgroundDrawable.setCornerRadius(dpToPx);
            ColorStateList valueOf = ColorStateList.valueOf(requireContext().getColor(R.color.white_opacity_20));
            int[] iArr = new int[3];
            iArr[0] = requireContext().getColor(R.color.primary_color);
            iArr[1] = requireContext().getColor(R.color.startup_prompt_gradient_middle);
            iArr[2] = requireContext().getColor(R.color.startup_prompt_gradient_end);
            RoundedGradientDrawable roundedGradientDrawable = new RoundedGradientDrawable(iArr, dpToPx);
            // The gradient is the visible content, and the plain rounded rectangle with the same
            // radius is the mask that keeps the ripple inside the rounded corners.
            findViewById.setBackground(new RippleDrawable(valueOf, roundedGradientDrawable, backgroundDrawable));
            View findViewById2 = view.findViewById(R.id.startup_prompt_heading);
            // Lets accessibility services announce this view as a heading.
            ViewCompat.setAccessibilityHeading(findViewById2, true);
            findViewById.setOnClickListener(new DeepLinkConfirmClickListener(this, startupDeepLinkManager, 1));
            DeviceUtils.applyDefaultInsets(13, view);
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // Matches the navigation bar colour to the dialog background.
                dialog.getWindow().setNavigationBarColor(requireContext().getColor(R.color.bg_dialog));
            }
        }
    }

    public final void dismissPrompt() {
        // Guarded so it runs once; dismissAllowingStateLoss does not throw if the fragment state
        // was already saved.
        if (this.dismissed) {
            return;
        }
        this.dismissed = true;
        dismissAllowingStateLoss();
    }

    /**
     * Returns "" when there are no arguments or no token. The token is compared with the pending
     * prompt and forms part of the blocker key.
     */
    public final String getPromptToken() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return "";
        }
        return arguments.getString("prompt_token", "");
    }

    public final void unregisterPrompt() {
        StartupDeepLinkManager startupDeepLinkManager = this.promptManager;
        if (startupDeepLinkManager == null) {
            return;
        }
        String promptToken = getPromptToken();
        // remove returns false when this instance never registered or has already unregistered,
        // and drainRunnables is then skipped.
        if (startupDeepLinkManager.activeBlockers.remove(promptToken + "|" + this.promptId)) {
            startupDeepLinkManager.drainRunnables();
        }
    }
}
