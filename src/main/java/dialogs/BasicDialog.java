package dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * A plain dialog that closes when its button is clicked.
 */
public class BasicDialog extends DialogFragment {
}
