package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.drama.list.DramaDetailsFragment;

/**
 * Long click on the details sheet's title (debug builds only): copies the drama id, as
 * app.carousel.LongClickHandler does for the other copy of the sheet.
 */
public final class FragmentLongClickListener implements View.OnLongClickListener {
    public final DramaDetailsFragment fragment;
    public final int kind;

    public FragmentLongClickListener(DramaDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) fragment.requireContext().getSystemService("clipboard");
        ClipData clipData = ClipData.newPlainText("drama_shorts_id", fragment.drama.getId());
        Toast.makeText(fragment.requireContext(), "id: " + fragment.drama.getId() + " 已复制到剪贴板", 0).show();
        clipboardManager.setPrimaryClip(clipData);
        return false;
    }
}
