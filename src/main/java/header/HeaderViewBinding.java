package header;

import android.view.View;

import com.cytevel.ui.view.BlurMaskView;

/**
 * The views of a shorts list header: the blurred cover behind it.
 */
public class HeaderViewBinding {
    public final View root;
    public final BlurMaskView cover;

    public HeaderViewBinding(View root, BlurMaskView cover) {
        this.root = root;
        this.cover = cover;
    }
}
