/*
 * Bottom-sheet dialog that asks whether to start from episode 1 or continue, and reports the
 * choice as a fragment result under "for_you_episode_choice" with an "action" of "start_ep1" or
 * "continue". onViewCreated wires both buttons to EpisodeChoiceClickListener, which sets
 * dismissedByUser before dismissing. onDismiss posts "continue" for any close that did not come
 * through a button, so the parent gets one result per close.
 */
package app.drama.feed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.mvp.PresenterFragment;
import app.callbacks2.BasePresenter;
import bundles.BundleUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import you.drama.shorts.R;

public class EpisodeChoiceDialog extends PresenterFragment<BasePresenter> {

    /**
     * Shared with EpisodeChoiceClickListener; it is true once a result has been posted, which
     * keeps onDismiss from posting again.
     */
    public boolean dismissedByUser;

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Assumes the superclass builds a BottomSheetDialog. Any other type throws here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the content behind the sheet with a dim amount of 0.54; this is skipped when
            // the dialog has no window.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.54f;
            window.setAttributes(params);
        }
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_you_episode_choice, container, false);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // A close that did not go through either button reaches here with the flag still false, so
        // the default "continue" result is posted and the flag is set.
        if (!dismissedByUser) {
            Bundle result = BundleUtils.bundleOf("action", "continue");
            getParentFragmentManager()
                    .setFragmentResult("for_you_episode_choice", result);
            dismissedByUser = true;
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setNavigationBarColor(requireContext().getColor(R.color.black_opacity_50));
        }

        Button start_ep1 = view.findViewById(R.id.btn_start_ep1);
        Button continueButton = view.findViewById(R.id.btn_continue);

        // The first button's label comes from the episode_index format string filled with 1.
        start_ep1.setText(getString(R.string.episode_index, 1));
        start_ep1.setOnClickListener(new EpisodeChoiceClickListener(this, 0));
        continueButton.setOnClickListener(new EpisodeChoiceClickListener(this, 1));
    }

    }
