package app.core2;

import common.BaseApplication;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.h1_2;

import app.dispatch.l0_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.activity.WebViewActivity;
import com.welvelix.framework.ui.activity.BaseLandingActivity;
import com.zenvovia.activities.ChooseLanguageActivity;
import com.zenvovia.activities.MiscInfoActivity;
import common.BaseApplication;
import com.zenvovia.activities.DeveloperActivity;

import app.torvetor.ItemSelectionListener;
import app.torvetor.ToggleListener;

import f8.GroupLabelProvider;

import app.player.SharedPlayerController;

import j.drama.play.jowosdk.sdk.JOWOSdk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.drama2.TelteRelConfig;

import app.extractor.p_2;

import ow.f0_2;
import ow.q0_2;
import ow.w_2;

import q8.InlineConfig;

import rw.r_2;

import app.ads.preload.AdPreloader;

import ug.m_2;
import ug.u_2;

import ul.a2_2;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;

import app.drama.feed.ForYouPlayerFragment;
import app.drama.feed.GuessYouLikeFragment;

/**
 * One adapter serves many single-method interfaces. Each method casts target to its own type, so
 * an instance only works for the callbacks that match its target; kind picks the branch where one
 * method serves several uses.
 */
public final class ActionAdapter implements c5.v_2, mh.c_2, app.drama3.DramaRequest,
        app.permission3.PermissionResultListener, ItemSelectionListener, OnCompleteListener, hk.b_2, b5.g_2,
        t9.c_2, ToggleListener, tl.y_2, px.e_2, j.a_2, GroupLabelProvider,
        h1_2, n8.j_2, rw.g_2, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public ActionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        s6.h_2 collector = (s6.h_2) target;
        s6.a_2 timedCues = (s6.a_2) o;
        // Every sample is recorded in c. It is passed on to a() only when no threshold is set or
        // the cue time has reached the threshold.
        s6.g_2 sample = new s6.g_2(timedCues.b, yq.d_2.m(timedCues.a, timedCues.c));
        collector.c.add(sample);
        long threshold = collector.j;
        // -9223372036854775807L marks an unset time
        if (threshold == -9223372036854775807L || timedCues.d >= threshold) {
            collector.a(sample);
        }
    }

    /**
     * The callback fires once and is then cleared, so a later result is dropped. With no callback,
     * the result is ignored.
     */
    @Override
    public void onActivityResult(Object result) {
        ThinkActivity thinkActivity = (ThinkActivity) target;
        Consumer<Boolean> consumer = thinkActivity.callback;
        if (consumer != null) {
            consumer.accept((Boolean) result);
            thinkActivity.callback = null;
        }
    }

    @Override
    public void onItemSelected(int position, int id) {
        ChooseLanguageActivity chooseLanguageActivity = (ChooseLanguageActivity) target;
        int requestCode = ChooseLanguageActivity.REQUEST_CODE;
        String[] languageCodes = chooseLanguageActivity.getLanguageCodes();
        SharedPreferences.Editor commitEditor = null;
        // Position 0 stands for the default and stores null, which removes the key. Any other
        // position is offset by one, so position 1 reads languageCodes[0].
        String language = position == 0 ? null : languageCodes[position - 1];
        SharedPreferences sharedPreferences = chooseLanguageActivity.getSharedPreferences("framework_config", 0);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putString("language", language);
            edit.apply();
        }
        SharedPreferences sharedPreferences2 = chooseLanguageActivity.getSharedPreferences("framework_config", 0);
        if (sharedPreferences2 != null) {
            commitEditor = sharedPreferences2.edit();
        }
        if (commitEditor != null) {
            commitEditor.commit();
        }
        // The rest of the language change runs on the medium executor, off this callback's thread.
        ThreadPools.mediumExecutor.execute(new app.task2.TaskRunner(22, (Object) chooseLanguageActivity, (Object) language));
    }

    @Override
    public void onPermissionResult(boolean allGranted) {
        BaseLandingActivity baseLandingActivity = (BaseLandingActivity) target;
        BaseLandingActivity.LOGGER.debug("request notification permission result, isAllGranted: " + allGranted);
        // Post-init runs only when permission was granted. The flow below continues whether or not
        // it was.
        if (allGranted) {
            ((BaseApplication) AppContextHolder.application).onPostInit(baseLandingActivity, true);
        }
        baseLandingActivity.showInterstitialThenStart();
        baseLandingActivity.isRequestingNotificationPermission = false;
        app.analytics.EventTracker eventTracker = app.analytics.EventTracker.getInstance();
        HashMap hashMap = new HashMap();
        // The result is logged as 1 or 0.
        hashMap.put("result", allGranted ? 1 : 0);
        hashMap.put("scene", "LandingActivity");
        eventTracker.trackEvent("th_perm_req_result_notification", hashMap);
    }

    @Override
    public void onToggled(int itemId, boolean checked) {
        DeveloperActivity developerActivity = (DeveloperActivity) target;
        int requestCode = DeveloperActivity.REQUEST_CODE;
        SharedPreferences.Editor editor = null;
        // Only ids 1000 and 1001 are stored. Any other id is ignored.
        if (itemId == 1000) {
            SharedPreferences sharedPreferences = developerActivity.getSharedPreferences("jowo_config", 0);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putBoolean("debug_enabled", checked);
                editor.apply();
            }
        } else if (itemId == 1001) {
            SharedPreferences sharedPreferences2 = developerActivity.getSharedPreferences("jowo_config", 0);
            if (sharedPreferences2 != null) {
                editor = sharedPreferences2.edit();
            }
            if (editor != null) {
                editor.putBoolean("network_restriction", checked);
                editor.apply();
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        MiscInfoActivity miscInfoActivity = (MiscInfoActivity) target;
        AppLogger logger = MiscInfoActivity.LOGGER;
        // getResult() throws if the task did not succeed, so this assumes a successful task.
        miscInfoActivity.taskResult = (String) task.getResult();
        miscInfoActivity.taskResultItem.setComment(miscInfoActivity.taskResult);
    }

    /**
     * Scales microseconds by metadata.f, for example 250000 * 48000 / 1000000 = 12000, and passes
     * bounds 0 and k - 1. A very large timeUs * f can overflow long before the division.
     */
    @Override
    public long b(long timeUs) {
        switch (this.kind) {
            case 3:
                p_2 metadata = (p_2) target;
                return l0_2.j(timeUs * metadata.f / 1000000L, 0L, metadata.k - 1L);
            default:
                p_2 metadata2 = (p_2) target;
                return r_2.i(timeUs * metadata2.f / 1000000L, 0L, metadata2.k - 1L);
        }
    }

    @Override
    public void invoke(Object listener) {
        // kind picks both the listener method and how target is cast. Any kind besides 26 to 28
        // takes the holder path.
        switch (this.kind) {
            case 26:
                ((f0_2) listener).p((w_2) target);
                return;
            case 27:
                ((f0_2) listener).o((q0_2) target);
                return;
            case 28:
                ((f0_2) listener).k((qw.c_2) target);
                return;
            default:
                vw.p_2 holder = (vw.p_2) target;
                ((f0_2) listener).p(holder.b.R);
                return;
        }
    }

    @Override
    public void m(Bundle bundle, String requestKey) {
        ForYouPlayerFragment forYouPlayerFragment = (ForYouPlayerFragment) target;
        AppLogger logger = ForYouPlayerFragment.LOG;
        // Only "set_play_speed" is handled, and the bundle is not read. The speed is re-read from
        // config and shown with an "X" suffix, for example "1.5X".
        if (requestKey.equals("set_play_speed")) {
            float playSpeed = TelteRelConfig.getPlaySpeed(forYouPlayerFragment.requireContext());
            forYouPlayerFragment.playSpeed = playSpeed;
            SharedPlayerController sharedPlayerController = forYouPlayerFragment.playbackController;
            // The controller can be null. The field and label are updated anyway.
            if (sharedPlayerController != null) {
                sharedPlayerController.setVolume(playSpeed);
            }
            forYouPlayerFragment.playSpeedText.setText(forYouPlayerFragment.playSpeed + "X");
        }
    }

    @Override
    public void d(View view, float position) {
        GuessYouLikeFragment guessYouLikeFragment = (GuessYouLikeFragment) target;
        GuessYouLikeFragment.logger.debug("setPageTransformer > position: " + position + ", current item: " + guessYouLikeFragment.viewPager.getCurrentItem());
        // A centred page (position 0) gets scale 1.0 and alpha 1.0. At position ±1 it gets scale
        // 0.85 and alpha 0.7. Past ±1 both keep shrinking: at position 2, scale is 0.7 and alpha
        // is 0.4.
        float abs = 1.0f - Math.abs(position);
        float scale = (0.15f * abs) + 0.85f;
        view.setScaleY(scale);
        view.setScaleX(scale);
        view.setAlpha(((1.0f - Math.abs(position)) * 0.3f) + 0.7f);
    }

    @Override
    public void e() {
        ((AdPreloader) target).maybeLoad();
    }

    @Override
    public void f(hk.c_2 status) {
        AtomicBoolean atomicBoolean = (AtomicBoolean) target;
        // The status is ignored. Only the flag is handed on.
        AppContextHolder.post(new InlineConfig(atomicBoolean, 2));
    }

    @Override
    public void a() {
        ((WebViewActivity) target).webView.reload();
    }

    /** A pull on the web page's refresh layout reloads the page. */
    @Override
    public void onRefresh() {
        a();
    }

    @Override
    public Iterator l(tl.z_2 splitter, CharSequence charSequence) {
        return new tl.v_2(splitter, charSequence, (tl.f_2) target, 0);
    }

    @Override
    public void i(playback.TaskDispatcher taskDispatcher) {
        JOWOSdk.Config config = (JOWOSdk.Config) target;
        JOWOSdk.init(AppContextHolder.application, config, new app.drama3.DramaResultCallback(taskDispatcher, 2));
    }

    @Override
    public void j(long timeUs, b5.r_2 data) {
        v5.a_2.c(timeUs, data, ((p6.f_2) target).J);
    }

    /**
     * Connect failures return 500 and write or encode failures return 400, so callers can tell
     * them apart by code. Errors from reading the response are not caught here and propagate.
     */
    public c50.e_2 uploadPayload(r2.l_2 request) throws IOException {
        tg.b_2 backend = (tg.b_2) target;
        URL url = (URL) request.b;
        String requestLogTag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(requestLogTag, 4)) {
            Log.i(requestLogTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here. They are returned with their Location so the caller
        // decides whether to retry.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.d;
        // The key header is sent only when a key is present.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    tb.e_2 encoderHolder = backend.a;
                    m_2 requestBody = (m_2) request.c;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    tn.d_2 encoderConfig = (tn.d_2) encoderHolder.b;
                    tn.e_2 encoderContext = new tn.e_2(bufferedWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
                    encoderContext.h(requestBody);
                    encoderContext.j();
                    // Flush before the gzip stream closes, so every buffered character is
                    // compressed ahead of the gzip trailer.
                    encoderContext.b.flush();
                } catch (Throwable encodeError) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable closeError) {
                        encodeError.addSuppressed(closeError);
                    }
                    throw encodeError;
                }
                // The gzip stream must close before the raw stream, or the trailer is never
                // written.
                gzipOutputStream.close();
            } catch (Throwable streamError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                }
                throw streamError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException connectError) {
            df.h_2.x("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
            return new c50.e_2(500, null, 0L);
        } catch (rn.b_2 | IOException encodeError) {
            df.h_2.x("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
            return new c50.e_2(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusLogTag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(statusLogTag, 4)) {
            Log.i(statusLogTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        df.h_2.u("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        df.h_2.u("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 are treated as redirects. Any other non-200 code returns without a
        // body.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new c50.e_2(responseCode, new URL(headerField), 0L);
        } else if (responseCode != 200) {
            return new c50.e_2(responseCode, null, 0L);
        } else {
            InputStream inputStream = httpURLConnection.getInputStream();
            c50.e_2 response;
            try {
                InputStream bodyStream;
                // The body is decompressed only when the server labels it gzip. Otherwise it is
                // read as is.
                if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                    bodyStream = new GZIPInputStream(inputStream);
                } else {
                    bodyStream = inputStream;
                }
                try {
                    response = new c50.e_2(responseCode, null, u_2.a(new BufferedReader(new InputStreamReader(bodyStream))).a);
                } catch (Throwable readError) {
                    if (bodyStream != null) {
                        try {
                            bodyStream.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                    }
                    throw readError;
                }
                if (bodyStream != null) {
                    bodyStream.close();
                }
            } catch (Throwable streamError) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                }
                throw streamError;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
    }

    public Object combine(Object key, Object value) {
        // Kinds 16 and 17 apply the value alone and ignore the key. Every other kind treats the
        // value as a list and pairs it with the key.
        switch (this.kind) {
            case 16:
                return ((p6.h_2) target).apply(value);
            case 17:
                return ((p6.h_2) target).apply(value);
            default:
                ul.e2 transformer = (ul.e2) target;
                return a2_2.z((List) value, new ul.d2_2(transformer, key));
        }
    }
}
