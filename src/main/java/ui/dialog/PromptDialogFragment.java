/*
 * Shows the latest stored push message from PushNotifier as a prompt with an HTML title and body.
 * When no message is stored, the dialog is still built without content and a TaskRunnable is
 * posted to a Handler.
 */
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

import dialog.DialogContent;

import app.push3.PushNotifier;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;

import you.drama.shorts.R;

public class PromptDialogFragment extends DialogShowFragment {
    @Override
    public final void onCancel(DialogInterface dialog) {
        PushNotifier.getInstance(getActivity()).clearLatestMessage();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        PushNotifier pushNotifier = PushNotifier.getInstance(getContext());
        DialogContent dialogContent = pushNotifier.loadLatestMessage();
        DialogBuilder builder = new DialogBuilder(getContext());
        if (dialogContent != null) {
            builder.title = Html.fromHtml(dialogContent.title);
            builder.message = Html.fromHtml(dialogContent.content);
            String positiveText;
            String negativeText;
            // Blank or missing button texts fall back to the ok and cancel string resources.
            positiveText = TextUtils.isEmpty(dialogContent.positiveButtonText) ?
                    getString(R.string.ok) : dialogContent.positiveButtonText;
            negativeText = TextUtils.isEmpty(dialogContent.negativeButtonText) ?
                    getString(R.string.cancel) : dialogContent.negativeButtonText;
            // The positive handler receives the message content along with the fragment, while the
            // negative listener receives only the fragment.
            DialogClickHandler positiveListener = new DialogClickHandler(8, this, dialogContent);
            builder.positiveText = positiveText;
            builder.positiveListener = positiveListener;
            builder.hasPositive = true;
            DialogClickListener negativeListener = new DialogClickListener(this, 8);
            builder.negativeText = negativeText;
            builder.negativeListener = negativeListener;
        } else {
            // The posted task runs only after onCreateDialog has returned the empty dialog.
            new Handler().post(new TaskRunnable(this, 5));
        }
        return builder.create();
    }

}
