/*
 * Base for bottom-sheet dialog fragments that open fully expanded, with styling spread over three
 * lifecycle steps. onCreateDialog sets the sheet's behaviour before it is shown. onStart runs each
 * time the fragment starts and caps the window width and the sheet height from dimension
 * resources. onViewCreated colours the navigation bar and clears the sheet container's background.
 * onStart casts getDialog() to BottomSheetDialog, so it relies on the dialog that onCreateDialog
 * built.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.LocaleUtils;

import you.drama.shorts.R;

public abstract class BottomSheetDialogBase extends BottomSheetDialogFragment
{
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState)
    {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in its own
        // onCreateDialog.
        @SuppressWarnings("TypeMayBeWeakened") final BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        // With the collapsed state skipped, dragging the expanded sheet down hides it instead of
        // stopping at the peek height.
        dialog.getBehavior().setSkipCollapsed(true);

        return dialog;
    }

    @Override
    public void onStart ()
    {
        super.onStart();

        //noinspection TypeMayBeWeakened
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

        //noinspection ConstantConditions
        final Window window = dialog.getWindow();
        final Resources res = getResources();
        final Configuration config = res.getConfiguration();

        // 屏幕宽度超过最大宽度时限制对话框宽度
        final int maxWidthDp = res.getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_max_width);
        // A non-positive max width turns the cap off. Otherwise the screen width, run through
        // dpToPx, is compared with the dimension's pixel value, and the window is narrowed to that
        // value at full height.
        if (maxWidthDp > 0 && LocaleUtils.dpToPx(config.screenWidthDp) > maxWidthDp) {
            final int maxWidthPx = maxWidthDp;
            window.setLayout(maxWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        int appBarExpandedHeight = res.getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_top_margin);
        if (appBarExpandedHeight <= 0) {
            // 未配置顶部边距时使用 actionBarSize
            //noinspection ConstantConditions
            final Resources.Theme theme = requireContext().getTheme();
            final TypedValue tv = new TypedValue();
            // If the theme lacks actionBarSize, the margin stays non-positive and no max height is
            // set below.
            if (theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                appBarExpandedHeight = TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics());
            }
        }

        if (appBarExpandedHeight > 0) {
            final FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
                // The sheet may grow to the screen height minus the margin; for example, a 2000 px
                // screen with a 168 px margin gives a max height of 1832 px.
                behavior.setMaxHeight(res.getDisplayMetrics().heightPixels - appBarExpandedHeight);
            }
        }
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final Context context = dialog.getContext();
                window.setNavigationBarColor(context.getColor(R.color.th_bottom_sheet_navigation_bar));

                final View designBottomSheetLayout = window.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                // A transparent container leaves only the inflated content's own background
                // visible.
                designBottomSheetLayout.setBackgroundResource(R.color.transparent);

                // From API 29 the system may add a contrast scrim over the navigation bar; turning
                // it off keeps the colour set above as given.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // SDK 29
                    window.setNavigationBarContrastEnforced(false);
                }
            }
        }
    }
}
