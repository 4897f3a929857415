/*
 * Immutable set of the provider, scene, impression id and optional extras, which
 * MaxAppOpenAdProvider stores on the chosen loader just before showing.
 */
package ads.provider;

import android.os.Bundle;

public final class ShowParams {
    public final MaxAppOpenAdProvider provider;
    public final String scene;
    public final String impressionId;
    public final Bundle extras;

    public ShowParams(MaxAppOpenAdProvider provider, String scene, String impressionId, Bundle extras) {
        this.provider = provider;
        this.scene = scene;
        this.impressionId = impressionId;
        this.extras = extras;
    }
}
