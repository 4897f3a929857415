package ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import ads.helpers.DialogClickListener;

import analytics.TaskRunnable;

import app.dialogs.DialogClickHandler;

import app.message.DialogContent;

import app.push3.PushNotifier;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;

import you.drama.shorts.R;

public class PromptDialogFragment extends DialogShowFragment {
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling clears the stored latest message. The button listeners are separate paths.
        PushNotifier.getInstance(getActivity()).clearLatestMessage();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        PushNotifier pushNotifier = PushNotifier.getInstance(getContext());
        DialogContent dialogContent = pushNotifier.loadLatestMessage();
        DialogBuilder builder = new DialogBuilder(getContext());
        // With no stored message, the builder gets no text or buttons. The task is posted to the
        // current thread's queue, so it runs only after this method returns.
        if (dialogContent != null) {
            // These casts expect the message fields to hold strings. Any other type throws
            // ClassCastException here.
            builder.title = Html.fromHtml((String) dialogContent.title);
            builder.message = Html.fromHtml((String) dialogContent.message);
            String positiveText;
            String negativeText;
            // A null or empty label falls back to the app's ok and cancel strings.
            positiveText = TextUtils.isEmpty((String) dialogContent.positiveText) ?
                    getString(R.string.ok) : (String) dialogContent.positiveText;
            negativeText = TextUtils.isEmpty((String) dialogContent.negativeText) ?
                    getString(R.string.cancel) : (String) dialogContent.negativeText;
            DialogClickHandler positiveListener = new DialogClickHandler(8, this, dialogContent);
            builder.positiveText = positiveText;
            builder.positiveListener = positiveListener;
            builder.hasPositiveButton = true;
            DialogClickListener negativeListener = new DialogClickListener(this, 8);
            builder.negativeText = negativeText;
            builder.negativeListener = negativeListener;
        } else {
            new Handler().post(new TaskRunnable(this, 5));
        }
        return builder.create();
    }

}
