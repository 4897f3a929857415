/*
 * Shows a loading-progress dialog whose message comes from the optional "dialog_message" argument.
 * With no arguments or an empty message, the layout's own text is left in place.
 */
package app.drama.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog2.DialogShowFragment;

import you.drama.shorts.R;

public class LoadingDialogFragment extends DialogShowFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_loading_progress, container, false);
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String dialogMessage = null;
        if (getArguments() != null) {
            dialogMessage = getArguments().getString("dialog_message");
        }

        TextView tvMessage = view.findViewById(R.id.tv_message);
        // TextUtils.isEmpty covers both null and "", so the layout's default text is replaced only
        // by a non-empty message.
        if (!TextUtils.isEmpty(dialogMessage)) {
            tvMessage.setText(dialogMessage);
        }
    }
}
