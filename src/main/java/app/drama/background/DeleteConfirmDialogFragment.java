/*
 * Delete-confirmation variant of the bottom tips dialog with a red positive button. Confirming
 * posts a fragment result instead of deleting anything itself.
 */
package app.drama.background;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import you.drama.shorts.R;

public class DeleteConfirmDialogFragment extends BottomTipsDialogFragment {

    @Override
    public final Drawable getPositiveBackground() {
        return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
    }

    @Override
    public final int getPositiveTextColor() {
        return requireContext().getColor(R.color.tips_color_red);
    }

    @Override
    public final void onConfirm() {
        Bundle result = new Bundle();
        result.putBoolean("bundle_key_delete_confirmed", true);
        // Only a confirmed result is sent; cancelling posts nothing under
        // "request_key_delete_confirmation".
        getParentFragmentManager().setFragmentResult("request_key_delete_confirmation", result);
    }
}
