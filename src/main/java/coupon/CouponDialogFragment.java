package coupon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import you.drama.shorts.R;

/**
 * Tells the user that the first SKU comes with a discount on its first cycle.
 */
public final class CouponDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.p11_coupon_message)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
