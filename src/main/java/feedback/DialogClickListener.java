/*
 * Reacts to the buttons of the dialog asking for a contact address. Type 0 submits the feedback as
 * it stands. Any other type opens the Google account picker with request code 32 and stores a
 * TextConsumer of type 0, which sets the contact field from the value it receives and then
 * submits.
 */
package feedback;

import android.content.DialogInterface;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.Collections;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final int type;

  public final AdvancedFeedbackActivity activity;

  public DialogClickListener(AdvancedFeedbackActivity advancedFeedbackActivity, int type) {
    this.type = type;
    this.activity = advancedFeedbackActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    switch (this.type) {
      case 0:
        this.activity.submitFeedback();
        return;
      default:
        AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
        advancedFeedbackActivity.startActivityForResult(AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build()), 32);
        advancedFeedbackActivity.submitCallback = new TextConsumer(advancedFeedbackActivity, 0);
        return;
    }
  }
}
