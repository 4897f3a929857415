/*
 * A feedback screen that collects a description, a contact, a feedback type and screenshot
 * attachments, and enables the submit button only while the input passes its checks. Both text
 * fields share one editor-action listener and one text watcher, so any edit runs
 * updateSubmitButton again. Text is saved to FeedbackDraftStore in onStop and restored in onStart.
 * The progress dialog is shown under a fixed tag and found again by that tag in
 * onFeedbackSubmitted. The account chooser uses request code 1, and onActivityResult matches that
 * code to fill the contact field.
 */
package com.zenvovia.activities

import actions.AddAttachmentsClickListener
import actions.SubmitClickListener

import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import attachments.AddImageClickListener
import attachments.AttachmentClickListener

import clicks.LuckyCodeClickListener
import clicks.RemoveAttachmentClickListener

import com.velvotra.core.AdShowState
import com.velvotra.core.AdsController
import com.zenvovia.R
import com.gcssloop.widget.RCRelativeLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.welvelix.common.ui.dialog.DialogFragments
import com.welvelix.common.ui.dialog.ProgressDialogFragment
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.feedback.ui.activity.BaseFeedbackActivity
import com.welvelix.feedback.ui.presenter.BaseFeedbackPresenter
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsView

import compat.ColorCompat

import dialogs.DialogSettings

import input.AnonymousLongClickListener
import input.FeedbackEditorActionListener

import java.io.File
import java.util.ArrayList

import keyboard.KeyboardVisibilityCallback

import keyboardvisibility.KeyboardLayoutListener
import keyboardvisibility.KeyboardLifecycleCallbacks
import keyboardvisibility.KeyboardListenerUnregistrar

import log.Logger

import mvp.RequiresPresenter

import navigation.BackClickListener

import options.FeedbackTypeSelectedListener

import support.FeedbackHelper

@RequiresPresenter(BaseFeedbackPresenter::class)
class VDFeedbackActivity : BaseFeedbackActivity() {

    lateinit var descriptionEditText: EditText
    lateinit var contactEditText: EditText
    lateinit var contactLayout: View
    lateinit var anonymousCheckBox: CheckBox
    lateinit var feedbackTypeView: FeedbackTypeOptionsView

    lateinit var attachmentContainer: LinearLayout
    lateinit var submitButton: Button
    lateinit var attachmentCountText: TextView
    lateinit var scrollView: ScrollView

    /**
     * One instance is shared by the description and contact fields, so both report editor actions
     * to the same listener.
     */
    val editorActionListener = FeedbackEditorActionListener(this)

    val textWatcher = FeedbackTextWatcher()

    /**
     * showAttachments compares the attachment count against the literal 10 rather than calling
     * this method, so the two values must be changed together.
     */
    override fun getMaxAttachmentCount(): Int {
        return 10
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_vd_feedback
    }

    override fun initViews() {
        descriptionEditText = findViewById<EditText>(R.id.et_description)
        contactEditText = findViewById<EditText>(R.id.et_contact)
        contactLayout = findViewById(R.id.v_contact)
        findViewById<View>(R.id.tv_lucky_code).setOnClickListener(LuckyCodeClickListener(this, 11))
        anonymousCheckBox = findViewById<CheckBox>(R.id.cb_anonymous)
        anonymousCheckBox.setOnLongClickListener(AnonymousLongClickListener(this))

        if (Logger.logLevel <= 2) {
            anonymousCheckBox.setText(R.string.anonymous)
        } else {
            anonymousCheckBox.setText(R.string.anonymous_desc)
        }
        feedbackTypeView =
            findViewById<FeedbackTypeOptionsView>(R.id.fv_feedback_type)
        attachmentCountText = findViewById(R.id.tv_attachment_count)
        // Shows zero out of the maximum until showAttachments runs and replaces the text with the
        // real count.
        attachmentCountText.setText(
            getString(R.string.format_attachment_count, 0, this.maxAttachmentCount)
        )
        feedbackTypeView.setOptionSelectedListener(FeedbackTypeSelectedListener(this))
        findViewById<View>(R.id.btn_add_attachments).setOnClickListener(AddAttachmentsClickListener(this, 13))
        attachmentContainer =
            findViewById<LinearLayout>(R.id.container_attachments)
        submitButton = findViewById<Button>(R.id.btn_submit)
        submitButton.setOnClickListener(
            SubmitClickListener(this, 11)
        )
        if (Logger.logLevel <= 2) {
            Logger.setLogLevel(4)
            Toast.makeText(
                this,
                getString(R.string.toast_notice_feedback_submit_log_level),
                Toast.LENGTH_LONG,
            ).show()
        }
        // Prefills the description from the "content" extra. onCreate repeats this, and a
        // non-empty saved draft in onStart later overwrites it.
        val intent: Intent? = getIntent()
        if (intent != null) {
            val content: String? = intent.getStringExtra("content")
            this.descriptionEditText.setText(content)
        }
        this.scrollView = findViewById(R.id.ll_container)
        // Attaching the same watcher to both fields means a change in either one re-evaluates the
        // submit button.
        this.descriptionEditText.setOnEditorActionListener(this.editorActionListener)
        this.descriptionEditText.addTextChangedListener(this.textWatcher)
        this.contactEditText.setOnEditorActionListener(this.editorActionListener)
        this.contactEditText.addTextChangedListener(this.textWatcher)
    }

    override fun configureTitleBar() {
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        // Title settings are applied between begin() and commit() on the object returned by
        // configure.
        val titleMode = titleBar.configure
        titleMode.begin()
        titleBar.titleElevation = 0f
        titleMode.setTitle(R.string.feedback)
        titleBar.iconColor = ColorCompat.getColor(this, R.color.common_light_icon)
        titleBar.titleTextColor = ColorCompat.getColor(this, R.color.common_light_title_text)
        titleMode.setBackClickListener(BackClickListener(this, 8))
        titleMode.commit()
    }

    /**
     * Stores elapsedRealtime, which is the time since boot and is not changed by wall-clock
     * adjustments, as the ad's last-shown time.
     */
    override fun markAdShownTime() {
        AdsController.getInstance()
        val adShowState: AdShowState = AdShowState.getInstance()
        adShowState.lastShownTime = SystemClock.elapsedRealtime()
    }

    /**
     * The dialog cannot be cancelled and has no listener, so it stays up until onFeedbackSubmitted
     * dismisses it. It finds the dialog by the "feedback_progress_dialog" tag, so that tag must
     * match in both places.
     */
    override fun showProgressDialog(messageTxt: String?) {
        val context: Context = getApplicationContext()

        val parameter = ProgressDialogFragment.Parameter()
        parameter.title = context.getString(R.string.submitting)
        parameter.cancelable = false
        parameter.message = messageTxt

        val progressDialog = ProgressDialogFragment()
        val args = Bundle()
        args.putParcelable("parameter", parameter)
        progressDialog.setArguments(args)

        progressDialog.listener = null
        progressDialog.show(
            this.supportFragmentManager,
            "feedback_progress_dialog"
        )
    }

    /**
     * Dismisses the progress dialog first, then handles the result. On success, the fields are
     * cleared before finish(), so the onStop that follows saves empty strings as the draft, and
     * onStart skips restoring empty values. On failure, the text stays in place for another
     * attempt.
     */
    override fun onFeedbackSubmitted(success: Boolean) {
        val dialogMode = DialogSettings.mode

        val progressDialog = this.supportFragmentManager
            .findFragmentByTag("feedback_progress_dialog") as DialogFragment?
        if (progressDialog != null) {
            // Dismissible fragments close through their own helper. Any other DialogFragment is
            // dismissed directly, and any exception from that call is swallowed.
            if (progressDialog is DialogFragments.DismissibleDialogFragment) {
                progressDialog.dismissHelper.dismiss(this)
            } else {
                try {
                    progressDialog.dismiss()
                } catch (e: Exception) {
                    // ignore
                }
            }
        }

        if (success) {
            this.descriptionEditText.setText(null)
            this.contactEditText.setText(null)
            showMessage(getString(R.string.toast_feedback_submit_success))
            finish()
        } else {
            showMessage(getString(R.string.toast_feedback_submit_failed))
        }
    }

    /**
     * Rebuilds the attachment strip from scratch on every call. Each file gets one tile, and an
     * add tile follows while fewer than 10 exist. For example, 3 files give 3 tiles plus the add
     * tile with the count text formatted from 3 and 10, and 10 files give 10 tiles and no add
     * tile. A null list leaves the count text unchanged and shows only the add tile.
     */
    override fun showAttachments(screenshotFiles: ArrayList<File?>?) {
        this.attachmentContainer.removeAllViews()
        val layoutInflater = LayoutInflater.from(this)

        var attachmentCount = 0
        if (screenshotFiles != null) {
            attachmentCount = screenshotFiles.size
            this.attachmentCountText.setText(
                getString(
                    R.string.format_attachment_count,
                    attachmentCount,
                    this.maxAttachmentCount
                )
            )
            for (screenshotFile in screenshotFiles) {
                val screenshotView =
                    layoutInflater.inflate(
                        R.layout.view_feedback_mount_screenshot,
                        this.attachmentContainer,
                        false
                    )
                // The file is stored as the tag on both the tile and its remove button, so their
                // click listeners can tell which attachment was tapped.
                screenshotView.tag = screenshotFile
                screenshotView.setOnClickListener(AttachmentClickListener(this, 7))

                val screenshotImageView = screenshotView.findViewById<ImageView>(R.id.iv_image)

                val removeButton = screenshotView.findViewById<ImageView>(R.id.btn_remove)
                removeButton.tag = screenshotFile
                removeButton.setOnClickListener(RemoveAttachmentClickListener(this, 5))

                this.attachmentContainer.addView(screenshotView)
                val screenshotImageUri = Uri.fromFile(screenshotFile)
                // The image loads through FeedbackHelper after the tile is already in the
                // container.
                FeedbackHelper.getInstance(this)
                    .loadImage(this, screenshotImageUri, screenshotImageView)
            }
        }

        // attachmentCount stays 0 when the list is null, so the add tile is still shown.
        if (attachmentCount < 10) {
            val addAttachmentView =
                layoutInflater.inflate(
                    R.layout.view_feedback_add_attachment,
                    this.attachmentContainer,
                    false
                )
            val addScreenshotImageView =
                addAttachmentView.findViewById<ImageView>(
                    R.id.iv_image
                )
            this.attachmentContainer.addView(addAttachmentView)
            val addScreenshotCardView =
                addAttachmentView.findViewById<RCRelativeLayout>(
                    R.id.rl_add_attachment
                )
            addScreenshotCardView.setStrokeColor(ColorCompat.getColor(this, R.color.common_content_stroke))
            addScreenshotImageView.setImageResource(R.drawable.ic_vector_attachment_image)
            addScreenshotImageView.setOnClickListener(
                AddImageClickListener(
                    this,
                    8
                )
            )
        }
    }

    /**
     * Options are assigned before the selected index, and refresh() runs last so the view redraws
     * with both values set.
     */
    override fun showFeedbackTypeOptions(selectedIndex: Int, feedbackTypeInfoOptions: ArrayList<*>?) {
        feedbackTypeView.options = feedbackTypeInfoOptions
        feedbackTypeView.selectedIndex = selectedIndex
        feedbackTypeView.refresh()
    }

    /**
     * Does nothing unless Google Play services reports SUCCESS and the device runs API 26 or
     * higher. Otherwise it opens the system account chooser, limited to the "com.google" account
     * type, under request code 1.
     */
    fun pickGoogleAccount() {
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()

        val googlePlayServiceAvailable: Int =
            googleApiAvailability.isGooglePlayServicesAvailable(this.getApplicationContext())
        if (googlePlayServiceAvailable == ConnectionResult.SUCCESS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent =
                    AccountManager.newChooseAccountIntent(
                        null,
                        null,
                        arrayOf<String>("com.google"),
                        this.getString(R.string.feedback_desc),
                        null,
                        null,
                        null
                    )
                startActivityForResult(intent, 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // "authAccount" is the AccountManager account-name key. The !! throws if RESULT_OK
                // arrives with no data Intent.
                val accountName = data!!.getStringExtra("authAccount")
                this.contactEditText.setText(accountName)
            }
        } else {
            // Only request code 1 is handled here, and every other code goes to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate and needs descriptionEditText to be set by then, because
        // reading an unset lateinit property throws.
        val content: String? = intent.getStringExtra("content")
        if (content != null) {
            this.descriptionEditText.setText(content)
        }

        val keyboardActionCallback =
            KeyboardVisibilityCallback(
                this, 18
            )
        val window: Window = this.window
        val softInputMode: Int = window.getAttributes().softInputMode
        // SOFT_INPUT_MASK_ADJUST isolates the adjust bits of the mode. ADJUST_RESIZE passes this
        // check, but ADJUST_NOTHING throws, because the keyboard detection below depends on the
        // window being resized when the keyboard opens.
        if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw IllegalArgumentException(
                "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized".toString()
            )
        }

        val contentView: View = findViewById(android.R.id.content)
        // The layout listener is added to the root view's tree observer, so it is notified of
        // global layout changes, including resizes caused by the keyboard.
        val rootView: View = (contentView as ViewGroup).getRootView()
        val keyboardAction = KeyboardLayoutListener(this, keyboardActionCallback)
        rootView.getViewTreeObserver()
            .addOnGlobalLayoutListener(keyboardAction)

        // The unregistrar holds the same listener that was added above. It is passed, together
        // with this activity, to lifecycle callbacks registered on the whole Application.
        val keyboardHeightHelper = KeyboardListenerUnregistrar(this, keyboardAction)
        val app: Application = this.getApplication()
        app.registerActivityLifecycleCallbacks(KeyboardLifecycleCallbacks(keyboardHeightHelper, this, this))
    }

    /**
     * Because onStart follows onCreate, a non-empty saved description replaces the text prefilled
     * from the Intent. Empty saved values leave the fields unchanged.
     */
    override fun onStart() {
        super.onStart()
        val draft = FeedbackDraftStore.getInstance().getDraft()
        if (draft != null) {
            val description = draft.first
            val contact = draft.second
            if (!TextUtils.isEmpty(description)) {
                this.descriptionEditText.setText(description)
            }
            if (!TextUtils.isEmpty(contact)) {
                this.contactEditText.setText(contact)
            } else {
                FeedbackHelper.getInstance(this)
                val accountName: String? = null
                if (!TextUtils.isEmpty(accountName)) {
                    this.contactEditText.setText(accountName)
                }
            }
        }
    }

    /**
     * Saves the trimmed text of both fields before calling super.onStop, so the draft also
     * survives when the activity is finishing.
     */
    override fun onStop() {
        val description: String = this.descriptionEditText.getText().toString().trim()
        val contact: String = this.contactEditText.getText().toString().trim()
        val draft = FeedbackDraftStore.getInstance()
        draft.saveDraft(description, contact)
        super.onStop()
    }

    /**
     * Disables the button first, and each failed check returns early, leaving it disabled. To be
     * enabled, the trimmed description needs at least 10 characters, so "app crashes" (11) passes
     * and "crash" (5) fails. The contact must be non-empty and match either the email pattern or
     * the phone pattern.
     */
    fun updateSubmitButton() {
        submitButton.setEnabled(false)
        submitButton.setBackgroundResource(R.drawable.original_btn_solid_gray_radius_8)
        val description: String = this.descriptionEditText.getText().toString().trim()
        if (!TextUtils.isEmpty(description)) {
            val descriptionLength: Int = description.length
            if (descriptionLength >= 10) {
                val contact: String = this.contactEditText.getText().toString().trim()
                if (TextUtils.isEmpty(contact)) {
                    return
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(contact)
                        .matches() && !Patterns.PHONE.matcher(contact).matches()
                ) {
                    return
                }
                // The type selection is required only when options exist. A null or empty option
                // list skips this check.
                if (feedbackTypeView.getFeedbackTypeInfos() != null && feedbackTypeView.getFeedbackTypeInfos().size > 0) {
                    if (feedbackTypeView.getSelectedFeedbackTypeInfo() == null) {
                        return
                    }
                }
                submitButton.setEnabled(true)
                submitButton.setBackgroundResource(R.drawable.original_btn_solid_primary_radius_8)
            }
        }
    }

    /**
     * Only afterTextChanged does anything, so the button state is re-evaluated once per completed
     * edit.
     */
    inner class FeedbackTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(charSequence: Editable?) {
            updateSubmitButton()
        }
    }

    companion object {
        /**
         * Logger tagged with the activity's name, shared through the companion object.
         */
        val LOG = Logger("VDFeedbackActivity")
    }
}
