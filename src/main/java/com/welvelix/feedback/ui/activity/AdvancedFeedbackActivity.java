/*
 * Feedback form screen. onCreate binds the views, prefills the content from the intent's
 * FeedbackParam and asks FeedbackPresenter for the topic list, which comes back through
 * onPermissionsResult into topicAdapter. Content and contact drafts are saved through the
 * presenter in onStop and restored in onStart, which runs after onCreate and so can replace the
 * prefill. submitFeedback gathers the topics, text, imageAdapter's images, contact and log
 * checkbox into one request for the presenter, and updateSubmitButton enables submit only when a
 * topic is selected and the content is non-empty.
 */
package com.welvelix.feedback.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.media3.exoplayer.source.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FlowLayoutManager;

import app.drama.ui.DispatchingConsumer;
import app.drama.ui.SearchTextWatcher;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

import app.drama.adapter.DramaAdapter;

import feedback.FeedbackClickListener;
import feedback.FocusListener;
import feedback.TopicAdapter;

import you.drama.shorts.R;

import app.util4.PresenterBinding;

import app.animation.listeners.LayoutChangeListener;

@PresenterBinding(FeedbackPresenter.class)
public class AdvancedFeedbackActivity extends BaseFeedbackActivity {

    /**
     * Holds the topic list and the selectedTopics map keyed by topicId. The same instance backs
     * the topic list view, the submit check and the request built in submitFeedback.
     */
    public final TopicAdapter topicAdapter = new TopicAdapter(this);
    /**
     * Its data list holds the attached image Uris; submitFeedback sends this list and the picker
     * callback appends to it.
     */
    public final DramaAdapter imageAdapter = new DramaAdapter(this);
    /** Picks images to attach; they are added after the ones already chosen. */
    public final ActivityResultLauncher<String> imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), uris -> {
                // The copy is needed because showImages clears adapter.data before adding. Passing
                // that same list would empty it and drop every image.
                ArrayList<Uri> images = new ArrayList<>((ArrayList<Uri>) imageAdapter.data);
                images.addAll(uris);
                showImages(images);
            });
    /**
     * Null when the intent has no "param" extra; each reader below checks for that.
     */
    public FeedbackParam feedbackParam;
    /**
     * onActivityResult invokes this once for request 32 on success, then clears it in either case.
     */
    public Consumer submitCallback;
    public EditText contentEditText;
    public EditText contactEditText;
    public ImageView checkImage;
    public Button submitButton;
    public RecyclerView topicsRecyclerView;
    public NestedScrollView scrollView;

    public AdvancedFeedbackActivity() {
    }

    public static void updateSubmitButton(AdvancedFeedbackActivity activity) {
        RecyclerView recyclerView = activity.topicsRecyclerView;
        // An unset adapter counts as no selection; a set adapter that is not a TopicAdapter throws
        // on the cast.
        boolean hasSelectedTopic = Optional.ofNullable(recyclerView.getAdapter())
                .map(TopicAdapter.class::cast)
                .map(adapter -> !adapter.selectedTopics.isEmpty())
                .orElse(false);

        Editable contentText = activity.contentEditText.getText();
        boolean hasContentText = Optional.ofNullable(contentText)
                .map(CharSequence::length)
                .map(len -> len > 0)
                .orElse(false);
        // Both flags are already computed, so & behaves like &&. For example, a selected topic
        // with empty content leaves the button disabled.
        activity.submitButton.setEnabled(hasSelectedTopic & hasContentText);
    }

    @Override
    public final void showImages(ArrayList<Uri> images) {
        DramaAdapter adapter = this.imageAdapter;

        ((ArrayList<Uri>) adapter.data).clear();
        // Null clears the strip, which onCreate uses to start with no images.
        if (images != null) {
            ((ArrayList<Uri>) adapter.data).addAll(images);
        }
        adapter.notifyDataSetChanged();
    }

    /** The add cell of the image strip (app.click.MultiClickListener kind 23) opens the picker. */
    public final void handleItemClick() {
        // Restricts the picker to image MIME types; the imagePicker callback appends the chosen
        // Uris.
        imagePicker.launch("image/*");
    }

    public final void submitFeedback() {
        final String contactInfo = this.contactEditText.getText()
                .toString()
                .trim();
        final String feedbackContent = this.contentEditText.getText()
                .toString()
                .trim();

        // Topic ids follow the iteration order of the selectedTopics values.
        String[] topicIds = this.topicAdapter.selectedTopics.values()
                .stream()
                .map(topic -> topic.topicId)
                .toArray(String[]::new);
        boolean attachLog = this.checkImage.isSelected();
        // The adapter's own list is assigned to the request below, not a copy.
        ArrayList<Uri> imageUris = (ArrayList<Uri>) this.imageAdapter.data;

        // Without a FeedbackParam, the mail address, source and payload are all sent as null.
        FeedbackParam boundle = this.feedbackParam;
        String inputMailAddress = boundle == null ? null : boundle.inputMailAddress;
        String feedbackFrom = boundle == null ? null : boundle.feedbackFrom;
        Bundle payload = boundle == null ? null : boundle.payload;

        t_2 request = new t_2(topicIds);
        request.d = feedbackContent;
        request.e = imageUris;
        request.f = contactInfo;
        request.a = attachLog;
        request.g = feedbackFrom;
        request.b_4 = 0;
        request.h = inputMailAddress;
        request.i = payload;
        // The bound presenter must be a FeedbackPresenter, or this cast throws.
        FeedbackPresenter presenter = (FeedbackPresenter) this.presenter.getPresenter();
        presenter.sendFeedback(request);
    }

    @Override
    public final void onPermissionsResult(ArrayList topics, int[] defaultTopics) {
        TopicAdapter adapter = this.topicAdapter;
        adapter.topics.clear();
        adapter.topics.addAll(topics);
        if (defaultTopics != null && defaultTopics.length > 0) {
            int topicPosition = defaultTopics[0];
            if (topicPosition >= 0 && topicPosition < topics.size()) {
                // Each element must be a FeedbackTopicInfo, and the selection is keyed by its
                // topicId.
                FeedbackTopicInfo topic = (FeedbackTopicInfo) topics.get(defaultTopics[0]);
                adapter.selectedTopics.put(topic.topicId, topic);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that BaseFeedbackActivity handles image results for request 28.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32) {
            // -1 is Activity.RESULT_OK, and "authAccount" is the key behind
            // AccountManager.KEY_ACCOUNT_NAME.
            if(resultCode == -1) {
                String accountName = data.getStringExtra("authAccount");
                Optional.ofNullable(this.submitCallback)
                    .ifPresent(new DispatchingConsumer(accountName, 1));
            }

            this.submitCallback = null;
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // BaseFeedbackActivity.onCreate throws, before any view below is bound, unless the consent
        // handler's umpRequestPending flag is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_feedback);

        // Read before the views are bound, because the draft prefill and loadFeedbackTypes below
        // depend on it.
        this.feedbackParam = this.getIntent()
            .getParcelableExtra("param");
        
        EditText contentTextView = this.contentEditText = findViewById(R.id.et_content);
        EditText contactView = this.contactEditText = findViewById(R.id.et_contact_method);
        ImageView nextButton = this.checkImage = findViewById(R.id.iv_check);
        Button submitButton = this.submitButton = findViewById(R.id.btn_submit);
        TextView upload_log = findViewById(R.id.tv_upload_log);
        FrameLayout backView = findViewById(R.id.fr_back);
        RecyclerView topicsRecyclerView = this.topicsRecyclerView = findViewById(R.id.rv_feedback_types);
        RecyclerView imagesRecyclerView = findViewById(R.id.rv_feedback_images);
        View nestedScrollView =scrollView= findViewById(R.id.v_feedback_scrollview);

        backView.setOnClickListener(new FeedbackClickListener(this, 0));
        topicsRecyclerView.setAdapter(this.topicAdapter);
        topicsRecyclerView.setLayoutManager(new FlowLayoutManager());
        topicsRecyclerView.setItemAnimator(null);
        imagesRecyclerView.setAdapter(this.imageAdapter);
        imagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imagesRecyclerView.setHasFixedSize(true);

        nestedScrollView.addOnLayoutChangeListener(new LayoutChangeListener(this, 5));

        submitButton.setOnClickListener(new FeedbackClickListener(this, 1));
        contentTextView.addTextChangedListener(new SearchTextWatcher(this, 2));
        contactView.setOnFocusChangeListener(new FocusListener(this, 0));
        // One listener instance serves both the check icon and its label, so tapping either runs
        // the same handler.
        FeedbackClickListener clickListener = new FeedbackClickListener(this, 2);
        nextButton.setOnClickListener(clickListener);
        upload_log.setOnClickListener(clickListener);
        // Log upload starts selected; submitFeedback reads this selected state as the attach-log
        // flag.
        nextButton.setSelected(true);

        // Only a non-empty draftContent is written, and onStart may later overwrite it with a
        // restored draft.
        if (this.getIntent() != null && this.feedbackParam != null) {
            final String description = this.feedbackParam.draftContent;
            if (!TextUtils.isEmpty(description)) {
                contentTextView.setText(description);
            }
        }

        this.showImages(null);
        FeedbackPresenter presenter = (FeedbackPresenter) this.presenter.getPresenter();
        FeedbackParam param = this.feedbackParam;
        String[] defaultSelected = param == null ? null : param.typeIds;
        // typeIds is null when no FeedbackParam was passed.
        presenter.loadFeedbackTypes(defaultSelected);
    }

    @Override
    public final void onStart() {
        super.onStart();

        FeedbackPresenter presenter = (FeedbackPresenter) this.presenter.getPresenter();
        // The pair holds the saved content first and the contact second. Each is restored only
        // when non-empty, so an empty draft keeps whatever the field already shows.
        Pair inputContent = presenter.restoreDraft();
        if (inputContent != null) {

            String feedbackContent = (String) inputContent.first;
            String content = (String) inputContent.second;

            if (!TextUtils.isEmpty(feedbackContent)) {
                this.contentEditText.setText(feedbackContent);
            }

            if (!TextUtils.isEmpty(content)) {
                this.contactEditText.setText(content);
            } else {
                // no fallback contact address is available
                String email = null;
                if(!TextUtils.isEmpty(email))
                    this.contactEditText.setText(email);
            }
        }
    }

    @Override
    public final void onStop() {
        // Both texts are saved trimmed, empty ones included, and before super.onStop, so onStart
        // can restore them on return.
        String feedbackContent = this.contentEditText.getText()
            .toString()
            .trim();
        String userContact = this.contactEditText.getText()
            .toString()
            .trim();
        FeedbackPresenter prense = (FeedbackPresenter) this.presenter.getPresenter();
        prense.saveDraft(feedbackContent, userContact);
        super.onStop();
    }
}
