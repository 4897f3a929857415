package com.facebook.applinks;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import analytics.AnalyticsEventReceiver;

import app.callbacks2.BasePresenter;
import app.callbacks2.CallbackHost;
import app.util4.PresenterBinding;

/**
 * Presenter delegate (kind 3) of the MVP screens: creates the presenter named by the view's
 * {@link PresenterBinding}, attaches and detaches the view, and keeps the presenter across a
 * re-creation of its view through the saved "presenter_state" bundle. As the crash reporter's
 * receiver of its own analytics events, an app-exception event ("_ae") releases appException.
 */
public final class a_2 implements AnalyticsEventReceiver {

    private static final HashMap<String, Object> RETAINED = new HashMap<>();

    public final String tag;
    public final int kind;
    /** The presenter, or null before the first attach. */
    public Object d;
    private String id;
    /** Loudness helper role (app.codec.CodecAdapter): the registered codecs and the controller. */
    public Object c;
    public Object e;
    /** Counted down when the app-exception analytics event has been logged. */
    public final CountDownLatch appException = new CountDownLatch(1);

    public a_2(String tag, int kind) {
        this.tag = tag;
        this.kind = kind;
    }

    /**
     * A holder of three parts, read as c, d and e (kind 27: the scoped repository and settings
     * providers and the component provider).
     */
    public a_2(Object c, Object d, Object e, int kind) {
        this.tag = null;
        this.kind = kind;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** A copy of source, sharing what its fields hold. */
    public a_2(a_2 source) {
        this(source.tag, source.kind);
        this.d = source.d;
        this.id = source.id;
        this.c = source.c;
        this.e = source.e;
    }

    public BasePresenter getPresenter() {
        return (BasePresenter) d;
    }

    public BasePresenter get() {
        return getPresenter();
    }

    /** The presenter as created from the binding, or null before the first attach. */
    public Object H() {
        return d;
    }

    public Object requirePresenter() {
        return d;
    }

    /** Restores the presenter kept by {@link #M(boolean)} for the saved id. */
    public void O(Bundle state) {
        if (state == null) {
            return;
        }
        id = state.getString("presenter_id");
        synchronized (RETAINED) {
            Object retained = RETAINED.remove(id);
            if (retained != null && d == null) {
                d = retained;
            }
        }
    }

    /** Attaches the view, creating the bound presenter first if there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void L(Object view) {
        if (d == null) {
            d = createPresenter(view.getClass());
        }
        if (d instanceof base.BasePresenter) {
            base.BasePresenter presenter = (base.BasePresenter) d;
            presenter.view = view;
            presenter.onViewAttached(view);
        } else if (d instanceof CallbackHost) {
            ((CallbackHost) d).target = view;
        }
    }

    /** Detaches the view; a view gone for good also destroys the presenter. */
    public void M(boolean removing) {
        if (d instanceof base.BasePresenter) {
            base.BasePresenter<?> presenter = (base.BasePresenter<?>) d;
            presenter.onViewDetached();
            presenter.view = null;
            if (removing) {
                presenter.onDestroy();
            }
        } else if (d instanceof CallbackHost) {
            ((CallbackHost) d).target = null;
            if (removing) {
                ((CallbackHost) d).reset();
            }
        }
        if (removing) {
            d = null;
        } else if (d != null && id != null) {
            synchronized (RETAINED) {
                RETAINED.put(id, d);
            }
        }
    }

    /** The state to save: the id under which the presenter is kept while the view is re-created. */
    public Bundle P() {
        if (id == null) {
            id = tag + "#" + UUID.randomUUID();
        }
        Bundle state = new Bundle();
        state.putString("presenter_id", id);
        return state;
    }

    private static Object createPresenter(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            PresenterBinding binding = c.getAnnotation(PresenterBinding.class);
            if (binding != null) {
                try {
                    return binding.value().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create presenter " + binding.value().getName(), e);
                }
            }
        }
        return null;
    }

    /** Loudness helper role: a released codec leaves the registered set and the controller. */
    public void S(MediaCodec codec) {
        if (c != null && ((Set<?>) c).remove(codec) && e != null) {
            ((LoudnessCodecController) e).removeMediaCodec(codec);
        }
    }

    @Override
    public void onEvent(Bundle params, String eventName) {
        if ("_ae".equals(eventName)) {
            appException.countDown();
        }
    }
}
