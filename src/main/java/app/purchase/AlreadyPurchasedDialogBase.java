package app.purchase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.licensedialog.FinishOnConfirmDialogBase;

import you.drama.shorts.R;

/**
 * Tells the user the item was already bought under the account passed as the "account" argument.
 * Confirming hands that account to onAccountConfirmed; the neutral button opens feedback.
 */
public abstract class AlreadyPurchasedDialogBase extends FinishOnConfirmDialogBase {

    public abstract void onAccountConfirmed(String account);

    public abstract void onFeedbackClicked();

    @Override
    public final void onConfirmFinish() {
        onConfirm(getAccount());
    }

    private String getAccount() {
        return getArguments() == null ? null : getArguments().getString("account");
    }

    public final void onConfirm(String account) {
        onAccountConfirmed(account);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.dialog_message_already_purchase_iab_license)
                .setPositiveButton(R.string.ok, (dialog, which) -> onConfirmFinish())
                .setNeutralButton(R.string.feedback, (dialog, which) -> onFeedbackClicked())
                .create();
    }
}
