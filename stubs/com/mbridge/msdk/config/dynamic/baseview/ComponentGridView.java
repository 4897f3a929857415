// Stand-in for a view of the Mintegral (com.mbridge) SDK's dynamic ad templates, which is not
// served. The app's click dispatcher (app.click.MultiClickListener) forwards a click on such a
// view to its click handler a; no Mintegral ad is ever loaded here, so no such view is shown.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public final class ComponentGridView {
    private ComponentGridView() {
    }

    public static void a(ComponentGridView component, View view) {
    }
}
