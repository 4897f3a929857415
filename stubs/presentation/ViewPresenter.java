// Stands in for a view presenter as the app bundles it (SDK not served): shows built views through its host.
package presentation;

import android.view.View;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import models.ViewOptions;
import views.PresentationListener;
import views.PresenterHost;

public class ViewPresenter {
    public final Object host;

    public ViewPresenter(PresenterHost host) {
        this.host = host;
    }

    /** Shows the view through the host and tells the listener. */
    public Object show(View view, ViewOptions options, boolean animate, boolean replace, Object extra,
            PresentationListener listener, Continuation<?> continuation) {
        ((PresenterHost) host).show(view, options);
        listener.onShown();
        return Unit.INSTANCE;
    }
}
