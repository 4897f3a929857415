/*
 * Bottom-anchored confirmation dialog base. It inflates a fixed tips layout, stretches its window
 * to full width at the screen bottom, and fills the title, content and both button labels from the
 * argument bundle. Subclasses can restyle the positive button through the two hooks, and must
 * implement onConfirm, which the positive button's DialogButtonListener calls after dismissing.
 */
package app.drama.background;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.callbacks2.CallbackHost;
import app.base.mvp.PresenterFragment;
import you.drama.shorts.R;

public abstract class BottomTipsDialogFragment extends PresenterFragment<CallbackHost> {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_bottom_tips, container, false);
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        // Without a dialog or a window, nothing is resized and only super.onStart() runs.
        if (dialog == null || dialog.getWindow() == null) {
            super.onStart();
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        Button positiveButton = view.findViewById(R.id.btn_positive);
        // A null background or a color of 0 keeps the layout's own style, so color value 0 cannot
        // be applied through getPositiveTextColor.
        if (getPositiveBackground() != null) {
            positiveButton.setBackground(getPositiveBackground());
        }
        if (getPositiveTextColor() != 0) {
            positiveButton.setTextColor(getPositiveTextColor());
        }
        Button negativeButton = view.findViewById(R.id.btn_negative);

        Bundle args = getArguments();
        if (args != null) {
            title.setText(args.getString("args_title"));
            String contentText = args.getString("args_content");
            // Missing or empty content hides the body text entirely instead of leaving a blank
            // line.
            if (TextUtils.isEmpty(contentText)) {
                content.setVisibility(View.GONE);
            } else {
                content.setText(contentText);
            }
            negativeButton.setText(args.getString("args_negative_button_text"));
            positiveButton.setText(args.getString("args_positive_button_text"));

            // Listeners are attached only when arguments exist. Action 0 just dismisses, and
            // action 1 dismisses and then calls onConfirm.
            negativeButton.setOnClickListener(new DialogButtonListener(this, 0));
            positiveButton.setOnClickListener(new DialogButtonListener(this, 1));
        }
    }

    public Drawable getPositiveBackground() {
        return null;
    }

    public int getPositiveTextColor() {
        return 0;
    }

    public abstract void onConfirm();
}
