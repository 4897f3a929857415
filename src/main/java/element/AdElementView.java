package element;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2;

import adform.AdInterface;
import analytics.events.AnimationController;
import app.cache.ConfigValue;
import events.EventSource;
import model.SignalPayload;
import options.ElementOptions;

/**
 * One element of a rendered ad (an image, a text, a progress bar or a timed player). It loads its
 * resources, tells its ad form when it is ready, and emits player events through its emitter.
 */
public abstract class AdElementView extends EventSource {
    public final Context context;
    public final Object assetsHolder;
    public final ConfigValue repository;
    public final SignalPayload payload;
    public final AdInterface listener;
    public final AnimationController eventCallback;
    /** The element's look; an element given no options gets the defaults. */
    public final ElementOptions style;

    public AdElementView(Context context, Object assetsHolder, ConfigValue repository, SignalPayload payload,
            AdInterface listener, AnimationController eventCallback, ElementOptions options) {
        this.context = context;
        this.assetsHolder = assetsHolder;
        this.repository = repository;
        this.payload = payload;
        this.listener = listener;
        this.eventCallback = eventCallback;
        this.style = options != null ? options : new ElementOptions();
    }

    public abstract View getView();

    /** Starts loading what the element shows; the element tells its listener when it is ready. */
    public abstract void loadResources();

    /** Playback progress: position and duration in ms, ratio the played share. */
    public void onProgress(long position, long duration, float ratio) {
    }

    /** Gives the view the element's background colour. */
    public void applyStyle(View view, a0_2 renderer) {
        if (style.backgroundColor != null) {
            view.setBackground(new ColorDrawable(style.backgroundColor));
        }
    }

    /** Drops what the element's view shows. */
    public void clearResources() {
        View view = getView();
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    public void release() {
        clearResources();
    }

    public void stop() {
    }

    public void clear() {
    }

    /** Starts the element at the given time (seconds, as text). */
    public void startAt(String time) {
    }
}
