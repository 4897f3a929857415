/*
 * Submits a user feedback report as a support ticket and reports the outcome to a feedback screen.
 * onStart shows a blocking progress dialog. runInBackground builds a tagged subject, optionally
 * zips logs, collects attachments, appends device details to the message, records analytics events
 * and calls the sender. onResult then hands the Boolean back to the view. The LogsCollector in
 * attachments is shared: it zips and deletes the log archive and supplies the context that
 * buildDeviceInfo reads.
 */
package app.feedback;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.media3.exoplayer.source.t_2;

import app.ads4.IdUtility;
import app.ads4.PurchaseController;
import app.analytics.EventTracker;
import app.common2.MultiHandler;
import app.consent.LogsCollector;
import app.consent.UmpConsentHandler;
import common.BaseApplication;
import app.core2.DebugComponent;
import app.core3.AppContextHolder;
import app.core3.FreshdeskApi;
import app.drama.MappingFunction;
import app.drama.ui.BitReader;
import ag.EventParams;
import app.license2.LicenseManager;
import app.router.TrackedTask;
import app.util.DeviceUtils;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.feedback.ui.activity.BaseFeedbackActivity;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.stream.Collectors;

import you.drama.shorts.R;

/**
 * Takes no input arguments and yields whether the ticket was created.
 */
public final class SendFeedbackTask extends TrackedTask<Void, Boolean> {

    /**
     * Report content read by runInBackground: the log flag, topic array, message, contact, extra
     * items, tag, source and rating.
     */
    public final t_2 params;

    public LogsCollector attachments;

    public final UmpConsentHandler feedbackSupport;
    public final FreshdeskApi sender;
    /**
     * Optional callback target; when it is null, neither the progress dialog nor the result notice
     * appears.
     */
    public MultiHandler view;

    public SendFeedbackTask(Context context, t_2 params) {
        this.params = params;
        this.feedbackSupport = UmpConsentHandler.getInstance(context);
        this.attachments = new LogsCollector(context.getApplicationContext());
        Object component = ((EventParams) feedbackSupport.viewVisibilityTracker).component;
        sender = new FreshdeskApi(context);
    }


    /**
     * Passes the result straight on, and does nothing if no view was attached.
     */
    @Override
    public final void onResult(Boolean result) {
        Boolean success = result;
        MultiHandler feedbackView = view;
        if (feedbackView != null) {
            feedbackView.onFeedbackSent(success);
        }
    }

    /**
     * Shows the dialog only when a view is attached and its presenter still holds an activity; the
     * tag "feedback_progress_dialog" identifies it in that activity's fragment manager.
     */
    @Override
    public final void onStart() {
        MultiHandler feedbackView = view;
        if (feedbackView != null) {
            BaseFeedbackActivity activity = (BaseFeedbackActivity) ((FeedbackPresenter) feedbackView.delegate).target;
            if (activity != null) {
                Context context = activity.getApplicationContext();
                ProgressDialogFragment.Parameter builder = new ProgressDialogFragment.Parameter();
                builder.message = context.getString(R.string.please_wait);
                // A non-cancelable dialog keeps the user from dismissing it while the ticket is
                // being sent.
                builder.cancelable = false;
                builder.taskKey = this.taskId;
                ProgressDialogFragment danceSeekbar = new ProgressDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("parameter", builder);
                danceSeekbar.setArguments(bundle);
                danceSeekbar.show(activity.getSupportFragmentManager(), "feedback_progress_dialog");
            }
        }
    }

    @Override
    public final Boolean runInBackground(Void... args) {

        t_2 feedbackParams = this.params;
        UmpConsentHandler feedbackSupport = this.feedbackSupport;

        BaseApplication commonApplication = ((DebugComponent) ((EventParams) feedbackSupport.viewVisibilityTracker).component).application;
        // Replaces the collector made in the constructor with one bound to the application from
        // the consent handler's component, so the zipped logs and device info use that context.
        this.attachments = new LogsCollector(commonApplication);

        // Declared outside the try so that both the normal path and the catch block can delete the
        // archive.
        File file = null;
        try {
            String format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());

            Object component = ((EventParams) feedbackSupport.viewVisibilityTracker).component;

            BitReader packageVersionInfo = DeviceUtils.getPackageVersionInfo(feedbackSupport.context, feedbackSupport.context.getPackageName());
            // The subject starts with the bracketed version name, or "null" when package info is
            // missing, then a timestamp, and the tags follow in fixed order. For example, topics
            // {"ads","crash"}, an empty tag, source "menu" and rating 0 give "...[ads,crash] -
            // [Source: menu]", followed by the Gaid and Is Pro parts.
            String subject = "[CyteVel][" + (packageVersionInfo == null ? null : packageVersionInfo.versionName) + "][" + format + "]";
            String[] topics = (String[]) feedbackParams.c;
            // An empty topic array becomes "[Default]"; params.c must be non-null because its
            // length is read directly.
            if (topics.length > 0) {
                subject = subject + "[" + TextUtils.join(",", topics) + "]";
            } else {
                subject = subject + "[Default]";
            }
            if (!TextUtils.isEmpty((String) feedbackParams.g)) {
                subject = subject + " - [Tag: " + ((String) feedbackParams.g) + "]";
            }
            if (!TextUtils.isEmpty((String) feedbackParams.h)) {
                subject = subject + " - [Source: " + ((String) feedbackParams.h) + "]";
            }
            // A rating of zero or below is left out of the subject.
            if (feedbackParams.b_4 > 0) {
                subject = subject + " - [Rate: " + feedbackParams.b_4 + "]";
            }
            IdUtility instance = IdUtility.getInstance();
            Application application = AppContextHolder.application;
            instance.getClass();
            subject = subject + " - [Gaid: " + IdUtility.getAdvertisingId(application) + "]";
            String fullSubject = subject + " - [Is Pro: " + LicenseManager.getInstance().isPro() + "]";
            // Logs are gathered and zipped only when params.a is set; otherwise file stays null,
            // and no archive is attached or deleted.
            if (feedbackParams.a) {
                this.attachments.initLogFiles();
                file = this.attachments.zipLogs();
            }

            // The contact is sent as e-mail or phone depending on its format
            String contact = (String) feedbackParams.f;
            String email = null;
            String phone = null;
            // If the contact matches neither pattern, both stay null, but the raw text still
            // reaches createTicket as its fifth argument.
            if (!TextUtils.isEmpty(contact)) {
                if (Patterns.EMAIL_ADDRESS.matcher(contact).matches()) {
                    email = contact;
                } else if (Patterns.PHONE.matcher(contact).matches()) {
                    phone = contact;
                }
            }
            ArrayList files = new ArrayList();
            if (file != null) {
                files.add(file);
            }
            // Items in params.e are converted by MappingFunction(7) and added after the log
            // archive, so the zip, when present, is always first.
            Collection collection = (ArrayList) feedbackParams.e;
            if (collection != null) {
                files.addAll((Collection) collection.stream().map(new MappingFunction(7)).collect(Collectors.toList()));
            }

            String message = (String) feedbackParams.d;
            // A null message is sent as null, without the device block.
            if (message != null) {
                message = message + "\n" + buildDeviceInfo();
            }

            // The send_feedback event is recorded before the ticket call, so it fires even if
            // createTicket throws. "empty" marks the case of no topics, and attachment_length
            // counts the zip plus the mapped items.
            HashMap<String, Object> feedbackEvent = new HashMap<>();
            feedbackEvent.put("topics", topics.length > 0 ? TextUtils.join(",", topics) : "empty");
            feedbackEvent.put("source", (String) feedbackParams.h);
            feedbackEvent.put("tag", (String) feedbackParams.g);
            feedbackEvent.put("rate", feedbackParams.b_4);
            feedbackEvent.put("attachment_length", files.size());
            EventTracker.getInstance().trackEvent("send_feedback", feedbackEvent);
            Boolean result = this.sender.createTicket(fullSubject, message, email, phone, contact, files);

            // The result event is reached only when createTicket returns without throwing.
            HashMap<String, Object> resultEvent = new HashMap<>();
            resultEvent.put("value1", result);
            EventTracker.getInstance().trackEvent("send_feedback_result", resultEvent);
            if (file != null) {
                this.attachments.deleteFile(file);
            }
            return result;
        } catch (Throwable throwable) {
            if (file != null) {
                this.attachments.deleteFile(file);
            }
            throw throwable;
        }
    }

    /**
     * Builds a block framed by separator lines, one line per entry: OS release and API level,
     * language_country with region code, model, advertising id and Firebase id, plus two purchase
     * lines for pro users only. It reads its context from attachments, so it relies on the
     * collector set in runInBackground.
     */
    private String buildDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n").append("======================= ");
        builder.append("\n");
        LogsCollector logsCollector = this.attachments;

        logsCollector.getClass();
        ArrayList lines = new ArrayList();
        String release = Build.VERSION.RELEASE;
        StringBuilder osInfo = new StringBuilder("OS: ");
        osInfo.append(release);
        osInfo.append("(");
        osInfo.append(Build.VERSION.SDK_INT);
        osInfo.append(")");
        lines.add(osInfo.toString());
        lines.add("Language: " + java.util.Locale.getDefault().getLanguage() + "_" + java.util.Locale.getDefault().getCountry() + "(" + DeviceUtils.getRegionCode(logsCollector.context) + ")");

        StringBuilder model = new StringBuilder("Model: ");
        model.append(release);
        model.append("@");
        model.append(Build.MODEL);
        model.append(" [");
        model.append(Build.MANUFACTURER);
        model.append("]");
        lines.add(model.toString());

        IdUtility instance = IdUtility.getInstance();
        Context context = logsCollector.context;
        instance.getClass();
        lines.add("GAID: " + IdUtility.getAdvertisingId(context));
        lines.add("FirebaseId: " + IdUtility.getInstance().fetchFirebaseId(logsCollector.context));
        if (LicenseManager.getInstance().isPro()) {
            lines.add("Purchase Data: " + LicenseManager.getInstance().getPurchaseData("default").data.toString());
            PurchaseController controller = PurchaseController.getInstance();
            lines.add("Cached Purchase Data: " + controller.profileStore.getString(controller.application, "cached_purchase_data", null));
        }

        Iterator it = lines.iterator();
        while (it.hasNext()) {
            builder.append(it.next()).append("\n");
        }
        builder.append("======================= \n");
        return builder.toString();
    }
}
