/*
 * Builds a progress dialog whose settings travel as a Parcelable Parameter, taken from the
 * fragment arguments at first and from saved state after recreation. onCreateDialog reads the
 * Parameter, inflates the layout, and sets up the buttons, link text, progress bar and counters.
 * When resultView is set, it swaps the progress views for a result icon chosen from dialogState.
 * onSaveInstanceState writes the Parameter, listener id, result flag and dialogState ordinal under
 * the keys onCreateDialog reads back. On a restore inside a ProgressDialogHost activity, the task
 * named by taskKey is looked up in CallbackRouter, and the dialog is dismissed if that task has
 * stopped running.
 */
package com.welvelix.common.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.activity.WithProgressDialogActivity;
import com.welvelix.common.ui.view.CircularProgressBar;

import app.router.CallbackRouter;

import app.theme.ThemeAttrs;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;

import app.dialog2.DialogShowFragment;
import app.dialog2.ProgressCancelClickListener;
import app.dialog2.ProgressDialogHost;

import you.drama.shorts.R;

public class ProgressDialogFragment extends DialogShowFragment {
    /**
     * onDismiss dismisses this too when it is set and still showing; onCreateDialog returns its
     * dialog without assigning it here.
     */
    @Nullable
    public AlertDialog dialog;
    public TextView messageView;
    public CircularProgressBar progressBar;
    public TextView percentageView;
    public TextView progressValueView;
    public TextView subMessageView;
    public TextView linkView;
    public Button cancelButton;
    public Button doneButton;
    public Button secondButton;
    public ImageView resultImage;
    public Parameter parameter;
    /**
     * Saved and restored with the fragment under "listener_id".
     */
    public String listenerId;
    /**
     * When true, onCreateDialog shows the finished state: the result icon and Done button in place
     * of the progress views. The dialog also becomes dismissible.
     */
    public boolean resultView;
    /**
     * The saved form of this field is its ordinal, dialogState - 1. On restore, 0, 1
     * and 2 map back to 1, 2 and 3, and any other value maps to 0, so both sides must change
     * together.
     */
    public int dialogState = 1;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        long startTime = SystemClock.elapsedRealtime();

        // Saved state takes precedence over the arguments, so a recreated dialog shows what it
        // last showed rather than its launch parameters.
        if (savedInstanceState != null) {
            parameter = savedInstanceState.getParcelable("parameter");
            listenerId = savedInstanceState.getString("listener_id");
            resultView = savedInstanceState.getBoolean("is_result_view");
            int state = savedInstanceState.getInt("dialog_state");
            switch (state) {
                case 0: {
                    dialogState = 1;
                    break;
                }
                case 1: {
                    dialogState = 2;
                    break;
                }
                case 2: {
                    dialogState = 3;
                    break;
                }
                default: {
                    dialogState = 0;
                }
            }
        } else {
            if (getArguments() != null) {
                parameter = getArguments().getParcelable("parameter");
            }
        }

        // With no Parameter anywhere, the defaults apply: not cancelable, buttonMode 1 and
        // maxProgress 0, which makes the dialog indeterminate.
        if (parameter == null) {
            parameter = new Parameter();
        }

        // A maxProgress of 0 or 1 counts as having no real range and overrides the parceled flag;
        // for example, maxProgress 1 gives indeterminate true even if the sender set it false.
        parameter.indeterminate = parameter.maxProgress <= 1L;

        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.th_dialog_progress, null);

        messageView = view.findViewById(R.id.tv_message);
        progressBar = view.findViewById(R.id.cpb_line);
        percentageView = view.findViewById(R.id.tv_percentage);
        progressValueView = view.findViewById(R.id.tv_progress_value);
        subMessageView = view.findViewById(R.id.tv_sub_message);
        cancelButton = view.findViewById(R.id.btn_cancel);
        doneButton = view.findViewById(R.id.btn_done);
        secondButton = view.findViewById(R.id.btn_second_button);
        @SuppressWarnings("unused") ViewGroup extraView = view.findViewById(R.id.rl_extra_view);
        int progressColor = parameter.progressColor;
        // -1 means the bar keeps its own color.
        if (progressColor != -1) {
            progressBar.setProgressColor(progressColor);
        }
        @SuppressWarnings("unused") FrameLayout extendAreaTop = view.findViewById(R.id.v_extend_area_top);
        @SuppressWarnings("unused") FrameLayout extendAreaBottom = view.findViewById(R.id.v_extend_area_bottom);
        resultImage = view.findViewById(R.id.iv_result);
        linkView = view.findViewById(R.id.tv_link_button);

        view.setKeepScreenOn(parameter.keepScreenOn);

        // Not cancelable hides Cancel and blocks back-press and outside-touch dismissal.
        // buttonMode 1 also blocks that dismissal but leaves Cancel as the only way out. Any other
        // mode allows dismissal, with Cancel hidden for mode 2 and shown otherwise, for example
        // for mode 3.
        if (!parameter.cancelable) {
            setCancelable(false);
            cancelButton.setVisibility(View.GONE);
        } else if (parameter.buttonMode == 1) {
            setCancelable(false);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            setCancelable(true);
            if (parameter.buttonMode == 2) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }
        }

        // LinkMovementMethod is what routes touches on the text to the span's onClick.
        if (!TextUtils.isEmpty(parameter.linkText)) {
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            linkView.setClickable(true);
            SpannableString ss = new SpannableString(parameter.linkText);
            ss.setSpan(new MessageLinkSpan(this, ss), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            linkView.setText(ss);
            if (getContext() != null) {
                // A transparent highlight stops the pressed link from being painted with a
                // highlight color.
                int linkHighLightColor = getContext().getColor(R.color.transparent);
                linkView.setHighlightColor(linkHighLightColor);
            }
        }

        resultImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        progressBar.setIndeterminate(parameter.indeterminate);
        // Progress is shown on a 0–100 scale, multiplied in long before dividing: progress 30 of
        // maxProgress 120 gives 30 * 100 / 120 = 25.
        if (!parameter.indeterminate) {
            progressBar.setMax(100);
            if (parameter.maxProgress > 0L) {
                int value = (int) (parameter.progress * 100L / parameter.maxProgress);
                progressBar.setProgress(value);
            }
        }

        percentageView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        progressValueView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        // This hides only the count text; the percentage stays visible.
        if (parameter.hideProgressValue) {
            progressValueView.setVisibility(View.GONE);
        }
        subMessageView.setVisibility(View.GONE);
        // Both buttons use the same listener type, told apart by 0 for Cancel and 1 for Done.
        cancelButton.setOnClickListener(new ProgressCancelClickListener(this, 0));
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(new ProgressCancelClickListener(this, 1));

        parameter.indeterminate = parameter.maxProgress <= 1L;
        // Ensure that we update the standard ProgressBar
        progressBar.setIndeterminate(parameter.indeterminate);
        percentageView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        if (!parameter.indeterminate && parameter.maxProgress > 0L) {
            int value = (int) (parameter.progress * 100L / parameter.maxProgress);
            percentageView.setText(getString(R.string.th_percentage_text, value));
            progressBar.setProgress(value);
            // Shows the raw counts next to the percentage, for example "30/120".
            progressValueView.setText(parameter.progress + "/" + parameter.maxProgress);
        }
        messageView.setText(parameter.message);
        // The result view hides every progress control and the link, keeps the message, the icon
        // and Done, and makes the dialog cancelable whatever the Parameter said.
        if (resultView) {
            messageView.setText(parameter.message);
            doneButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            percentageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressValueView.setVisibility(View.GONE);
            subMessageView.setVisibility(View.GONE);
            linkView.setVisibility(View.GONE);
            resultImage.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);

            int resultImageId;
            boolean tintFg = false;
            // dialogState 2 shows the failed icon and 3 the warning icon. 1, and 0 from an unknown
            // restored value, fall to the success icon, which is the only one tinted with the
            // primary color.
            switch (dialogState - 1) {
                case 1: {
                    resultImageId = R.drawable.th_ic_vector_failed;
                    break;
                }
                case 2: {
                    resultImageId = R.drawable.th_ic_vector_warning;
                    break;
                }
                default: {
                    resultImageId = R.drawable.th_ic_vector_success;
                    tintFg = true;
                }
            }

            resultImage.setImageResource(resultImageId);
            if (tintFg && getContext() != null) {
                int fg = ThemeAttrs.resolveThemeAttr(R.attr.colorPrimary, getContext(), R.color.th_primary);
                // A zero result is skipped, since 0 is never a valid resource id for getColor.
                if (fg != 0) {
                    resultImage.setColorFilter(getContext().getColor(fg));
                }
            }
            setCancelable(true);
        }

        // The task check runs only on a restore, when the task may have finished while the dialog
        // was gone.
        if (savedInstanceState != null && getActivity() instanceof ProgressDialogHost) {
            ProgressDialogHost host = (ProgressDialogHost) getActivity();
            String taskKey = parameter.taskKey;
            boolean taskNotRunning = false;
            if (taskKey != null) {
                // CallbackRouter holds weak references by task key. A missing entry, a collected
                // task or an AsyncTask not in RUNNING all count as finished.
                Reference<?> taskReference = (WeakReference<?>) CallbackRouter.getInstance().target.get(taskKey);
                if (taskReference == null || taskReference.get() == null
                        || ((AsyncTask<?, ?, ?>) taskReference.get()).getStatus() != AsyncTask.Status.RUNNING) {
                    // The task behind this dialog is no longer running
                    new Handler().post(() -> dismissDialog(getActivity()));
                    taskNotRunning = true;
                }
            }
            if (!taskNotRunning && listenerId != null
                    && ((WithProgressDialogActivity) host).progressDialogListeners.get(listenerId) != null) {
                throw new ClassCastException();
            }
        }

        // Only the inflated view is set, so every button shown comes from the layout and none from
        // AlertDialog's own button slots.
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .create();
    }

    /**
     * Carries every setting the dialog needs. It is passed under the "parameter" argument and
     * saved under the same key, so both paths yield the same object shape.
     */
    public static class Parameter implements Parcelable {

        /**
         * getParcelable uses this creator to rebuild a Parameter, reading fields in
         * writeToParcel's order.
         */
        public static final Parcelable.Creator<Parameter> CREATOR = new ParameterCreator();

        public Parameter() {
        }

        // 任务的 key
        @Nullable
        public String taskKey;

        // 进度框架显示的消息
        public String message;

        // 进度显示的当前值（indeterminate为false的时候才显示）
        public long progress = 0;

        // 进度显示的最大值（indeterminate为false的时候才显示）
        public long maxProgress = 0;

        // Whether the dialog can be cancelled.
        public boolean cancelable = false;

        // 按钮模式
        public int buttonMode = 1;

        // Whether the progress dialog is in indeterminate state.
        public boolean indeterminate = true;

        //用于隐藏进度值
        public boolean hideProgressValue = false;

        /**
         * 链接文字
         */
        @Nullable
        public String linkText;

        /**
         * 附加文字
         */
        @Nullable
        public String extraText;

        // 屏幕常亮
        public boolean keepScreenOn = false;

        /**
         * Parceled with the other fields, but onCreateDialog never reads it.
         */
        public long delayMillis = 1500L;

        /**
         * Progress 颜色，-1 时不设置
         */
        public int progressColor = -1;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match ParameterCreator.createFromParcel exactly, because fields are
         * read back by position. buttonMode is written as its ordinal, buttonMode - 1.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(taskKey);
            dest.writeString(message);
            dest.writeLong(progress);
            dest.writeLong(maxProgress);
            dest.writeByte((byte) (cancelable ? 1 : 0));
            dest.writeInt(buttonMode - 1);
            dest.writeByte((byte) (indeterminate ? 1 : 0));
            dest.writeByte((byte) (this.hideProgressValue ? 1 : 0));
            dest.writeString(linkText);
            dest.writeString(extraText);
            dest.writeByte((byte) (keepScreenOn ? 1 : 0));
            dest.writeLong(delayMillis);
            dest.writeInt(progressColor);
        }
    }

    /**
     * Left empty, without calling the superclass version, so cancelling adds nothing beyond the
     * dismissal.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The stored dialog is closed before the base handling runs, and only if it is still
        // showing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones onCreateDialog reads; a renamed key restores as null,
        // false or 0.
        outState.putParcelable("parameter", parameter);
        outState.putString("listener_id", listenerId);
        outState.putBoolean("is_result_view", resultView);
        outState.putInt("dialog_state", dialogState - 1);
        super.onSaveInstanceState(outState);
    }

}
