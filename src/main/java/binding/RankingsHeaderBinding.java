package binding;

import android.view.View;
import com.cytevel.ui.view.BlurMaskView;

/**
 * The views of the rankings header: the blurred cover behind it.
 */
public class RankingsHeaderBinding {
    public final View root;
    public final BlurMaskView coverView;

    public RankingsHeaderBinding(View root, BlurMaskView coverView) {
        this.root = root;
        this.coverView = coverView;
    }
}
