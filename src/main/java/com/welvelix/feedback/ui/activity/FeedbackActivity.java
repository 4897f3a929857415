/*
 * Runs the feedback form: the user writes a description, enters a contact e-mail, picks a feedback
 * type, can give a rating and can attach up to four images. The bound FeedbackPresenter supplies
 * the type list through onPermissionsResult, saves the typed text in onStop and hands it back in
 * onStart. The form state is read by updateSubmitEnabled to decide whether the submit button is
 * active. An optional FeedbackParam from the launching intent sets the title, prefilled text, the
 * ids of types to preselect, whether rating is shown and whether the description and contact are
 * optional.
 */
package com.welvelix.feedback.ui.activity;

import ag.EventParams;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.dispatch2.ClickHandler;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsList;

import app.drama.ui.SearchTextWatcher;
import app.drama.ui.TitleBarController;

import app.consent.UmpConsentHandler;

import java.util.ArrayList;
import java.util.List;

import app.holder2.ExtractorTypeId;

import feedback.FeedbackAccountResultListener;
import feedback.FeedbackActionClickListener;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import common.BaseApplication;
import app.core2.DebugComponent;


import app.core3.AppLogger;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;

import you.drama.shorts.R;

import app.util4.PresenterBinding;

@PresenterBinding(FeedbackPresenter.class)
public class FeedbackActivity extends BaseFeedbackActivity {
    public static final AppLogger LOGGER = new AppLogger("FeedbackActivity");

    public EditText contentEditText;
    public EditText contactEditText;
    public CheckBox uploadLogsCheckBox;
    public FeedbackTypeOptionsList typeOptionsView;
    public MaterialRatingBar ratingBar;
    public Button submitButton;
    public FeedbackParam feedbackParam;
    public LinearLayout attachmentsLayout;
    public View addImageButtonView;
    /**
     * One watcher instance is attached to both the content and the contact fields, so edits in
     * either field reach the same object.
     */
    public final SearchTextWatcher textWatcher = new SearchTextWatcher(this, 3);
    /**
     * Registered in onStart, with results delivered to a FeedbackAccountResultListener bound to
     * this activity.
     */
    public ActivityResultLauncher resultLauncher;
    public String pendingText;

    /**
     * The param extra is only added when non-null; without it every FeedbackParam-based branch in
     * onCreate falls back to defaults (default title, no rating area, required fields, no
     * preselected type).
     */
    public static void start(Activity context, FeedbackParam param) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (param != null)
            intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    public final int getContentLayoutId() {
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(getColor(R.color.feedback_bg_color)));
        setContentView(R.layout.activity_feedback);
        // May be null when the screen was started without a param, so each later use checks it
        // first.
        feedbackParam = getIntent().getParcelableExtra("param");
        TitleBar titleBar = findViewById(R.id.title_bar);
        // A param title wins only when it is non-null; otherwise the generic feedback string is
        // used.
        String title = feedbackParam != null && feedbackParam.title != null ? feedbackParam.title : getString(R.string.feedback);
        TitleBarController controller = titleBar.getConfigure();
        controller.setMenuText(title);
        TitleBar configuredTitleBar = controller.titleBar;
        // The colours and elevation are written straight onto the TitleBar held by the controller
        // and then applied by resetTitleBar.
        configuredTitleBar.titleTextColor = getColor(R.color.th_text_primary);
        configuredTitleBar.buttonTintColor = getColor(R.color.th_text_primary);
        configuredTitleBar.titleBackgroundColor = configuredTitleBar.getContext().getColor(R.color.transparent);
        configuredTitleBar.elevation = 0.0F;
        // The same listener class is created with different integer codes (0 add image, 1 submit,
        // 2 choose from account, 3 navigation), and the code passed is what separates these
        // actions.
        controller.setNavigationClickListener(new FeedbackActionClickListener(this, 3));
        controller.resetTitleBar();
        contentEditText = findViewById(R.id.et_content);
        contactEditText = findViewById(R.id.et_contact_method);
        uploadLogsCheckBox = findViewById(R.id.cb_upload_logs);
        typeOptionsView = findViewById(R.id.v_feedback_type_options);
        ratingBar = findViewById(R.id.rating_bar_view);
        submitButton = findViewById(R.id.btn_submit);
        attachmentsLayout = findViewById(R.id.v_attach_images);
        typeOptionsView.setOptionSelectedListener(new FeedbackAccountResultListener(this));
        submitButton.setOnClickListener(new FeedbackActionClickListener(this, 1));
        // With an optional param the description and contact labels switch to their optional
        // wording, which matches the relaxed checks in updateSubmitEnabled.
        if (feedbackParam != null && feedbackParam.optional) {
            ((TextView) findViewById(R.id.tv_description)).setText(getString(R.string.text_issue_description_optional));
            ((TextView) findViewById(R.id.tv_from)).setText(getString(R.string.text_feedback_from_optional));
        }

        ((TextView) findViewById(R.id.tv_related_images)).setText(getString(R.string.text_add_issue_screenshots_optional));
        // The param's draftContent is only a first fill: onStart runs after onCreate, so a
        // non-empty saved draft from the presenter replaces it.
        if (getIntent() != null && feedbackParam != null) {
            String draftContent = feedbackParam.draftContent;
            if (!TextUtils.isEmpty(draftContent))
                contentEditText.setText(draftContent);
        }

        // The watchers are added after the draft text is set, so the prefill above does not reach
        // the watcher, while the text restored in onStart does.
        contentEditText.addTextChangedListener(textWatcher);
        contactEditText.addTextChangedListener(textWatcher);
        // The rating area is hidden unless the param explicitly asks for it with showRating.
        findViewById(R.id.v_rate_area).setVisibility(feedbackParam != null && feedbackParam.showRating ? View.VISIBLE : View.GONE);
        ratingBar.setOnRatingChangeListener(new FeedbackAccountResultListener(this));
        if (feedbackParam != null && feedbackParam.rateText != null) {
            ((TextView) findViewById(R.id.tv_rate)).setText(feedbackParam.rateText);
        }
        findViewById(R.id.btn_choose_from_account).setOnClickListener(new FeedbackActionClickListener(this, 2));
        // Sets the initial enabled state from the fields as filled so far, before any type list
        // has arrived.
        updateSubmitEnabled();
        // Passing null clears the attachment row and leaves only the add-image tile.
        showImages(null);
        FeedbackPresenter feedbackPresenter = (FeedbackPresenter) presenter.getPresenter();
        String[] typeIds = feedbackParam != null ? feedbackParam.typeIds : null;
        // The presenter answers by calling onPermissionsResult with the built topic list and the
        // indices of the requested type ids.
        feedbackPresenter.loadFeedbackTypes(typeIds);
        // Apply window insets to the root view
        View main = findViewById(R.id.main);
        ExtractorTypeId listener = new ExtractorTypeId(10);
        ViewCompat.setOnApplyWindowInsetsListener(main, listener);
        // From API 29 the window no longer fits system windows, so content draws under the system
        // bars and the insets reach the listener set on the main view.
        if (Build.VERSION.SDK_INT >= 29)
            WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Returns null only when the presenter has no view; otherwise either member may be null if
        // nothing was saved yet.
        android.util.Pair<String, String> draft = ((FeedbackPresenter) presenter.getPresenter()).restoreDraft();
        if (draft != null) {
            String savedContent = draft.first;
            String savedContact = draft.second;
            // Only non-empty saved values overwrite what is in the fields, so an empty saved draft
            // keeps the param's draftContent.
            if (!TextUtils.isEmpty(savedContent))
                contentEditText.setText(savedContent);
            if (!TextUtils.isEmpty(savedContact)) {
                contactEditText.setText(savedContact);
            } else {
                // No default contact method is provided by the configuration
                String lastEmail = null;
                if (!TextUtils.isEmpty(lastEmail))
                    contactEditText.setText(lastEmail);
            }
        }
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeedbackAccountResultListener(this));
    }

    @Override
    public final void onStop() {
        String contactMethod;
        // Both values are trimmed and saved on every stop, empty strings included, replacing any
        // earlier draft.
        String content = contentEditText.getText().toString().trim();
        contactMethod = contactEditText.getText().toString().trim();
        ((FeedbackPresenter) presenter.getPresenter()).saveDraft(content, contactMethod);
        super.onStop();
    }

    @Override
    public final void onRationaleResult(boolean result) {
        // A true result empties both fields, so the next onStop stores an empty draft.
        if (result) {
            contentEditText.setText(null);
            contactEditText.setText(null);
        }
        super.onRationaleResult(result);
    }

    @Override
    public final void onPermissionsResult(ArrayList typeInfos, int[] adapterTypeIds) {
        // Only the first mapped index is used for preselection; -1 is passed when no ids were
        // requested, for example typeIds {"crash"} arrives here as {4} and selects index 4.
        int initialIndex = -1;
        if (adapterTypeIds != null && adapterTypeIds.length > 0)
            initialIndex = adapterTypeIds[0];
        typeOptionsView.setFeedbackTypeInfos(initialIndex, typeInfos);
    }

    @Override
    public final void showImages(ArrayList<Uri> uris) {
        // Clearing the row also drops the previous add-image tile, which addAddImageButton then
        // re-creates at the end.
        attachmentsLayout.removeAllViews();
        int imageCount = 0;
        LayoutInflater inflater = LayoutInflater.from(this);
        if (uris != null) {
            imageCount = uris.size();
            for (Uri uri : uris) {
                View itemView = inflater.inflate(R.layout.grid_item_image_attachment, attachmentsLayout, false);
                // Both the tile and its remove icon carry the image Uri as their tag.
                itemView.setTag(uri);
                itemView.setOnClickListener(new ClickHandler(9, this, uri));
                ImageView imageView = itemView.findViewById(R.id.iv_attachment_image);
                ImageView removeButton = itemView.findViewById(R.id.iv_remove);
                removeButton.setTag(uri);
                removeButton.setOnClickListener(new ClickHandler(10, this, itemView));
                attachmentsLayout.addView(itemView);
                // Glide is given the application object reached through the consent handler's
                // tracker component rather than this activity.
                BaseApplication application = ((DebugComponent) ((EventParams) UmpConsentHandler.getInstance(this).viewVisibilityTracker).component).application;
                Glide.with(application).load(uri).into(imageView);
            }
        }
        // The add tile appears only below four images: three Uris give three tiles plus the add
        // tile, four give no add tile.
        if (imageCount < 4)
            addAddImageButton();
    }

    public final void addAddImageButton() {
        // Removes any earlier add tile first so the row never holds two of them.
        if (addImageButtonView != null)
            attachmentsLayout.removeView(addImageButtonView);
        addImageButtonView = LayoutInflater.from(this).inflate(R.layout.grid_item_image_attachment, attachmentsLayout, false);
        ImageView imageView = addImageButtonView.findViewById(R.id.iv_attachment_image);
        ImageView removeButton = addImageButtonView.findViewById(R.id.iv_remove);
        // The attachment item layout is reused for the add tile, with the remove icon hidden and
        // the add-picture image shown.
        removeButton.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.ic_add_picture_select);
        imageView.setOnClickListener(new FeedbackActionClickListener(this, 0));
        attachmentsLayout.addView(addImageButtonView);
    }

    public final void hideKeyboard() {
        // Focus is cleared from both fields before the keyboard is hidden.
        contentEditText.clearFocus();
        contactEditText.clearFocus();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Hide the soft keyboard (type 8, the IME) with the insets controller of this platform version
        new WindowInsetsControllerCompat(window, decorView).hide(8);
    }

    public final void updateSubmitEnabled() {
        boolean enabled = false;
        List<FeedbackTopicInfo> feedbackTypeInfos = typeOptionsView.getFeedbackTypeInfos();
        // The type check passes when no type list exists yet, when it is empty, or when a type is
        // selected.
        if (feedbackTypeInfos == null || typeOptionsView.getFeedbackTypeInfos().isEmpty() || typeOptionsView.getSelectedFeedbackTypeInfo() != null) {
            String content = contentEditText.getText().toString().trim();
            String contact = contactEditText.getText().toString().trim();
            // Because && binds tighter than ||, content passes either when it is empty on an
            // optional form or when its trimmed length is at least 10; for example "too short" (9
            // chars) fails, "crash on load" (13) passes, and on an optional form a 5-character
            // text still fails.
            if (feedbackParam != null && feedbackParam.optional && TextUtils.isEmpty(content) || !TextUtils.isEmpty(content) && content.length() >= 10) {
                // Contact is required unless optional, and must be a valid e-mail when given
                if ((feedbackParam != null && feedbackParam.optional || !TextUtils.isEmpty(contact))
                        && (TextUtils.isEmpty(contact) || Patterns.EMAIL_ADDRESS.matcher(contact).matches()))
                    enabled = true;
            }
        }
        submitButton.setEnabled(enabled);
    }
}
