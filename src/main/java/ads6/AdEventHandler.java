package ads6;

import android.view.View;

/** One phase of an ad: its view, whether it is going out, and its controller's load state. */
public class AdEventHandler {
    public final Controller controller = new Controller();
    private final View view;
    private volatile boolean disappearing;

    public AdEventHandler(View view) {
        this.view = view;
    }

    public View view() {
        return view;
    }

    public void setDisappearing(boolean disappearing) {
        this.disappearing = disappearing;
    }

    public boolean isDisappearing() {
        return disappearing;
    }

    /** The phase's load: c() is true once it loaded. */
    public static final class Controller {
        public volatile boolean loaded;

        public boolean c() {
            return loaded;
        }
    }
}
