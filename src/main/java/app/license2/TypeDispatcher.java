/*
 * Bundles many unrelated callback interfaces into one class, with kind choosing behavior inside
 * the methods that more than one kind shares. It builds media cache keys from a URI, supplies
 * one-element extractor arrays, loads FLAC or MIDI extractor constructors by reflection, and
 * scales and fades pager pages by position. It also stores a device id in preferences and logs
 * update success or failure. Callers must pass the kind that matches the interface they use the
 * object through.
 */
package app.license2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.a0_2;

import com.facebook.internal.u_2;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import e5.l_2;

import app.storage2.i_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.holder2.x0_2;

import app.pager.util.j_2;

import ow.e0_2;
import ow.f0_2;

import app.ads4.IdCallback;
import app.ads4.PurchaseStore;

import app.core3.AppContextHolder;

import prefs.PrefsStore;

import app.update.UpdateByGpController;

import px.o;

import rw.h_2;

import app.parser.ParserCallback;

import app.core3.m_2;

import v5.k_2;
import v5.n;

import app.debug.s_2;

import wi.r_2;

public final class TypeDispatcher implements IdCallback, o, i_2, ParserCallback, SuccessContinuation, j_2, h_2, rw.g_2, n, gh.e_2, OnSuccessListener, OnFailureListener, app.tracking.Tracker {

    /**
     * Read by createExtractors (1), createExtractorConstructor (2), g (10), get (19) and invoke
     * (11, 12); other values take each method's default branch.
     */
    public final int kind;

    public TypeDispatcher(int type) {
        kind = type;
    }

    public TypeDispatcher(s_2 ignored) {
        this.kind = 10;
    }

    /**
     * HLS playlists keep the full URI string as key. Example: path "/live/Index.M3U8" lowercases
     * to "/live/index.m3u8", so the string is returned unchanged. Other URIs go through
     * UrlResolver.resolveUrl, unless their path is empty or missing and h is non-null, in which
     * case h is returned.
     */
    @Override
    public String b(l_2 dataSpec) {
        String uriString = dataSpec.a.toString();
        String key = dataSpec.h;
        String path = "";

        // Extract path from the URI for the HLS check
        try {
            path = URI.create(uriString).getPath();
            if (path != null) {
                path = path.toLowerCase(Locale.US);
            } else {
                path = "";
            }
        } catch (IllegalArgumentException e) {
            // Ignore if URI is malformed
            path = "";
        }

        if (path.endsWith(".m3u8") || path.endsWith(".m3u")) {
            return uriString; // HLS streams use the full URL as the cache key
        }

        String resolvedUrl = app.url.UrlResolver.resolveUrl(uriString);

        // Extract path from original URL for empty key logic
        String originalPath = "";
        try {
            String rawPath = URI.create(uriString).getPath();
            if (rawPath != null) {
                originalPath = rawPath.toLowerCase(Locale.US);
            }
        } catch (IllegalArgumentException e) {
            // Ignore
        }

        if (originalPath.isEmpty() && key != null) return key;

        return resolvedUrl;
    }

    @Override
    public gh.f_2 c(Bundle bundle) {
        Bundle bundle1 = bundle.getBundle(r_2.d);
        bundle1.getClass();

        x0_2 decode = (x0_2) x0_2.i.c(bundle1);
        int[] intArray = bundle.getIntArray(r_2.e);
        intArray.getClass();

        return new r_2(decode, m_2.e(intArray));
    }

    /**
     * Kind 1 returns a new ux.c_2, any other kind a new vx.b_2, each time in a one-element array.
     */
    @Override
    public px.l_2[] createExtractors() {
        switch (kind) {
            case 1:
                return new px.l_2[]{new ux.c_2()};
            default:
                return new px.l_2[]{new vx.b_2()};
        }
    }

    /**
     * Scale runs from 1.0 at position 0 to 0.85 at ±1, and alpha from 1.0 to 0.7; at 0.5 they are
     * 0.925 and 0.85. Past ±1 the factor turns negative, so position 2 gives scale 0.70.
     */
    @Override
    public void d(View page, float position) {
        app.core3.AppLogger appLogger = app.drama.feed.DramaExitConfirmationDialogFragment.log;
        page.setScaleY(0.85f + (0.15f * (1 - Math.abs(position))));
        page.setScaleX(0.85f + (0.15f * (1 - Math.abs(position))));
        page.setAlpha(0.7f + (0.3f * (1 - Math.abs(position))));
    }

    @Override
    public void onException(Exception exception) {
    }

    /**
     * Kind 2 returns FlacExtractor's int constructor only when FlacLibrary.isAvailable returns
     * TRUE, else null. Other kinds return MidiExtractor's no-argument constructor. Missing classes
     * surface as ClassNotFoundException to the caller.
     */
    public Constructor createExtractorConstructor()
            throws ClassNotFoundException,
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        Constructor constructor;
        switch (kind) {
            case 2:
                constructor = Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(k_2.class).getConstructor(Integer.TYPE)
                        : null;
                break;
            default:
                constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(k_2.class).getConstructor();
                break;
        }
        return constructor;
    }

    /**
     * Only kind 10 acts, calling l on the subject with the listener wrapped in e0_2; the subject
     * must then be an f0_2.
     */
    @Override
    public void g(Object subject, ow.k_2 listener) {
        switch (kind) {
            case 10:
                ((f0_2) subject).l(new e0_2(listener));
                return;
            default:
                return;
        }
    }

    /**
     * Kind 19 returns a fixed message string. Other kinds return Calendar field 1 (YEAR) as an
     * Integer, falling back to a US-locale calendar and then to GMT with US locale if creating the
     * calendar throws.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 19:
                Handler handler = app.diagnostics.DialogContextFinder.mainHandler;
                return "Manifest permission not found: " + "android.permission.ACCESS_NETWORK_STATE" + ". Check the integration.";
            default:
                Calendar instance;
                try {
                    instance = Calendar.getInstance();
                } catch (Throwable th) {
                    try {
                        instance = Calendar.getInstance(Locale.US);
                    } catch (Throwable th2) {
                        instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
                    }
                }
                return instance.get(1);
        }
    }

    /**
     * Kind 11 calls r with a timeout built from the message and 1003, and kind 12 calls
     * onRenderedFirstFrame. Every other kind only casts the subject to ww.b_2, so a subject of
     * another type throws ClassCastException.
     */
    @Override
    public void invoke(Object subject) {
        f0_2 playerCore;
        a0_2 timeout;
        switch (kind) {
            case 11:
                playerCore = (f0_2) subject;
                timeout = new a0_2("Player release timed out.", 0);
                playerCore.r(new vw.i_2(2, timeout, 1003));
                return;
            case 12:
                ((f0_2) subject).onRenderedFirstFrame();
                return;
            case 21:
                ((ww.b_2) subject).getClass();
                return;
            case 22:
                ((ww.b_2) subject).getClass();
                return;
            case 23:
                ((ww.b_2) subject).getClass();
                return;
            case 24:
                ((ww.b_2) subject).getClass();
                return;
            case 25:
                ((ww.b_2) subject).getClass();
                return;
            case 26:
                ((ww.b_2) subject).getClass();
                return;
            case 27:
                ((ww.b_2) subject).getClass();
                return;
            default:
                ((ww.b_2) subject).getClass();
                return;
        }
    }

    /**
     * Field b must hold a String, or the cast throws; the value replaces any earlier
     * pro_device_id.
     */
    @Override
    public void onIdReady(u_2 idInfo) {
        String deviceId = (String) idInfo.b;

        PrefsStore prefs = PurchaseStore.STORAGE;
        prefs.putString(AppContextHolder.context, "pro_device_id", deviceId);
    }

    @Override // OnFailureListener
    public void onFailure(Exception e) {
        UpdateByGpController.logger.error("completeUpdate failure. ", e);
    }

    @Override // OnSuccessListener
    public void onSuccess(Object obj) {
        UpdateByGpController.logger.debug("completeUpdate success");
    }

    /**
     * Every kind yields an already-completed Task with a null result.
     */
    @Override // SuccessContinuation
    public Task then(Object obj) {
        switch (this.kind) {
            case 6:
                return Tasks.forResult(null);
            case 7:
                return Tasks.forResult(null);
            default:
                return Tasks.forResult(null);
        }
    }

    /**
     * Returns a new one-element array on each call, whatever the kind.
     */
    @Override
    public k_2[] createExtractors_2() {
        return new k_2[]{new w5.a_2()};
    }
}
