package ads.runnables;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import aderrors.AdError;
import adevents.BrokenCreativeEvent;
import app.vastevents.VastEvent;

/**
 * The ad view's event side: its overlay, the VAST event tracker, the ad listener and the
 * callbacks told of failures, progress and action events. It is the ad view itself: the ad
 * controller's listener holds it as the AdView that expands and collapses.
 */
public class ActionEventHandler extends AdView {
    /** Told of load failures and of broken creatives reported as progress. */
    public interface Callback {
        void onFailed(ActionEventHandler handler, AdError error);

        void onProgress(ActionEventHandler handler, BrokenCreativeEvent event);
    }

    /** Told of action events from the ad's content. */
    public interface Listener {
        void onActionEvent(ActionEventHandler handler, Object actionEvent, Object eventData);
    }

    /** The overlay over the ad: its root, content and controls views. */
    public static class Overlay {
        public ViewGroup root;
        public View contentView;
        public View controlsView;

        /** Shows the content and controls again after a refresh. */
        public void reset() {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            if (controlsView != null) {
                controlsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Sends VAST events once each; j guards the Clicked event. */
    public static class EventTracker {
        public final AtomicBoolean j = new AtomicBoolean(false);
        public final java.util.ArrayList<VastEvent> sent = new java.util.ArrayList<>();

        public void a(VastEvent event) {
            sent.add(event);
        }
    }

    public final Overlay overlay = new Overlay();
    public final EventTracker eventTracker = new EventTracker();
    public Object adListener;
    public Callback callback;
    public Listener listener;
    private final AtomicBoolean interrupted = new AtomicBoolean(false);

    public ActionEventHandler(Context context) {
        super(context);
    }

    /** Marks the handler as running again after an interruption. */
    public void restore() {
        interrupted.set(false);
        overlay.reset();
    }
}
