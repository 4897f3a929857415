package guideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

/**
 * The tap-and-enable guide: its parts are bound by the dialog that inflates a guide layout into
 * it.
 */
public class PermissionGuideView extends RelativeLayout {
    public View permissionIntroView;
    public View grantPermissionView;
    public ToggleView toggleView;
    public RippleView rippleView;
    public ImageView handView;
    public float density;
    public boolean animated;

    public PermissionGuideView(Context context) {
        super(context);
    }
}
