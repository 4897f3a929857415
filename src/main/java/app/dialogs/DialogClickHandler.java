/*
 * Handles dialog button clicks for several unrelated screens, with kind selecting the action.
 * Target and payload are cast to the types each kind expects, so a mismatched pair throws on
 * click. Kinds 0 and 7 build an intent from the payload string and the app's package and launch it
 * through the owner's result launcher. Kind 4 answers a JavaScript prompt with an edit field's
 * text, and kind 6 saves a picked number to preferences. Any other kind handles a push-message
 * prompt.
 */
package app.dialogs;

import ads_mobile_sdk.fp1;
import ads_mobile_sdk.ip1;
import ads_mobile_sdk.kn1;
import ads_mobile_sdk.ln1;
import ads_mobile_sdk.lw0;
import ads_mobile_sdk.of0;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.framework.ui.activity.BaseDeveloperActivity;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.cytevel.ui.activities.PurchaseLicenseActivity;

import app.debug.landing.MainActivityDelegate;
import common.BaseApplication;
import app.intents.IntentBuilder;
import app.push3.PushNotifier;
import app.purchase.AlreadyPurchasedDialogBase;
import dialog.DialogContent;
import ui.dialog.PromptDialogFragment;

/**
 * {@link DialogInterface.OnClickListener} whose action is selected by
 * {@code kind}, acting on {@code target} with the optional {@code payload}.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity)this.target;
                String value = (String)this.payload;
                Intent launchIntent = IntentBuilder.build(value, activity.getPackageName());
                // Only kind 0 dismisses the dialog itself, and only after the launch.
                activity.resultLauncher2.launch(launchIntent, null);
                dialog.dismiss();
                return;
            case 1:
                // Kinds 1 to 3 pass the dialog and the button index unchanged to static helpers.
                fp1.a((ip1)this.target, (lw0)this.payload, dialog, which);
                return;
            case 2:
                kn1.a((ln1)this.target, (lw0)this.payload, dialog, which);
                return;
            case 3:
                of0.a((of0)this.target, (String)this.payload, dialog, which);
                return;
            case 4:
                ((JsPromptResult)this.target).confirm(((EditText)this.payload).getText().toString());
                return;
            case 5:
                ((AlreadyPurchasedDialogBase)this.target).onConfirm((String)this.payload);
                return;
            case 6:
                BaseDeveloperActivity.RandomNumberDialog dialogFragment = (BaseDeveloperActivity.RandomNumberDialog)this.target;
                int value6 = ((NumberPicker)this.payload).getValue();
                // Mode 0 is Context.MODE_PRIVATE. apply() queues the write in the background, so
                // it does not block the click.
                SharedPreferences frameworkPreferences = dialogFragment.getContext().getSharedPreferences("framework_config", 0);
                if (frameworkPreferences != null) {
                    SharedPreferences.Editor edit1 = frameworkPreferences.edit();
                    edit1.putInt("user_random_number", value6);
                    edit1.apply();
                }

                SharedPreferences dialogFragment2 = dialogFragment.getContext().getSharedPreferences("framework_config", 0);
                if (dialogFragment2 != null) {
                    SharedPreferences.Editor edit2 = dialogFragment2.edit();
                    edit2.commit();
                }
                // The message tells the user to restart the app for the new number.
                Toast.makeText(dialogFragment.getActivity(), "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
            // Ends kind 6 the same way the other kinds' returns do.
            break;
            case 7:
                MainActivityDelegate delegate9 = (MainActivityDelegate)this.target;
                Intent intent8 = IntentBuilder.build((String)this.payload, delegate9.activity.getPackageName());
                delegate9.listener.launch(intent8, null);
                return;
            default:
                // Any kind outside 0 to 7 lands here. The latest push message is cleared before
                // the action type is checked, so it is cleared even when no screen opens.
                PromptDialogFragment fragment = (PromptDialogFragment)this.target;
                DialogContent dialogContent = (DialogContent)this.payload;
                PushNotifier.getInstance(fragment.getContext()).clearLatestMessage();
                FragmentActivity activity2 = fragment.getActivity();
                // Action type 1 opens the message URL with a VIEW intent when one is present. Type
                // 2 opens the purchase screen tagged "push_message", but only when the application
                // is a BaseApplication. Other types do nothing further.
                if (dialogContent.actionType == 1) {
                    String link = (String) dialogContent.url;
                    if (link != null) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                        activity2.startActivity(intent);
                    }
                } else if (dialogContent.actionType == 2 && activity2.getApplication() instanceof BaseApplication) {
                    Intent intent = new Intent(activity2, PurchaseLicenseActivity.class);
                    intent.putExtra("purchase_scene", "push_message");
                    activity2.startActivity(intent);
                }
        }
    }
}
