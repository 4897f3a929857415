// Stands in for the GMA next-gen SDK's AdChoices view (ads_mobile_sdk, not served): an empty frame.
package gamads;

import android.content.Context;
import android.widget.FrameLayout;

public class ChoicesView extends FrameLayout {
    public ChoicesView(Context context) {
        super(context);
    }
}
