/*
 * The interface methods hold no state: each returns a constant, null or a fallback, or passes a
 * cast argument on to an Android or library call, so every instance behaves alike. The main logic
 * is deleteSurroundingTextSafely. It turns a collapsed cursor plus backward and forward counts
 * into a char range, widens that range over overlapping composing spans, and deletes it inside one
 * batch edit. getApiHost picks a server host from two stored preferences.
 */
package app.dispatch4;

import ads_mobile_sdk.gc2;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.webkit.WebViewStartUpResult;

import ads.helpers.DigestUpdater;

import app.ad2.ErrorReportSource;
import app.support.EditorConnection;

import ads4.PreferenceSource;

import com.explorestack.protobuf.c5_2;
import com.google.android.gms.internal.measurement.zzqy;
import com.google.android.gms.measurement.internal.zzfy;

import clock.TimeSource;
import sources.ListSource;
import suppliers.NullableSource;
import emoji.ComposingSpan;
import keys.TokenKeySource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import host.HostConfig;

import media.ByteBufferDataSource;
import media.HeaderSource;

import model.cache.AppUpdateManagerProvider;

import you.drama.shorts.R;

/**
 * Holds single-method implementations for many unrelated interfaces, plus static helpers for
 * text deletion and host selection.
 */
public final class SharedHelpers implements TokenKeySource, DigestUpdater, TimeSource, c5_2, com.facebook.f_2, ListSource, NullableSource, HeaderSource, ErrorReportSource, WebViewStartUpResult, PreferenceSource {
    /**
     * Created eagerly and separate from the object that getInstance creates for lazyInstance.
     */
    public static final SharedHelpers INSTANCE = new SharedHelpers();
    public static SharedHelpers lazyInstance;
    public static SharedHelpers spareInstance;

    /**
     * The static synchronized method already holds the class lock, so the inner block takes the
     * same lock again and only one call ever sees null and creates the instance.
     */
    public static synchronized SharedHelpers getInstance() {
        if (lazyInstance == null) {
            synchronized (SharedHelpers.class) {
                if (lazyInstance == null) {
                    lazyInstance = new SharedHelpers();
                }
            }
        }
        return lazyInstance;
    }

    /**
     * Returns true only after deleting. It returns false for a null editable, a negative count, a
     * missing or non-collapsed selection, an unpaired surrogate in the walked range, or when no
     * ComposingSpan overlaps the range. ic must be non-null once deletion is reached.
     */
    public static boolean deleteSurroundingTextSafely(final EditorConnection ic,
                                                      final Editable editable, final int codePointsBackward,
                                                      final int codePointsForward, final boolean fixTruncatedSurrogatePairs) {
        if (editable == null) {
            return false;
        }

        if (codePointsBackward < 0 || codePointsForward < 0) {
            return false;
        }

        // Only a valid, collapsed selection is handled
        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }

        int beginIndex = selectionStart;
        int endIndex = selectionEnd;
        if (fixTruncatedSurrogatePairs) {
            // Walk backward by code points; an unpaired surrogate makes the range invalid (-1).
            beginIndex = -1;
            // Example: text "a", then a surrogate pair at 1–2, then "b"; cursor 4 and count 2. The
            // walk steps over "b", then over the low and high halves as one code point, and sets
            // beginIndex to 1.
            int remaining = Math.max(codePointsBackward, 0);
            int pos = selectionStart;
            if (pos >= 0 && editable.length() >= pos && remaining >= 0) {
                boolean waitingHighSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        beginIndex = pos;
                        break;
                    }
                    pos--;
                    if (pos < 0) {
                        // Reaching the start of the text with count left still succeeds at 0,
                        // unless the last char passed was a low half still waiting for its high
                        // half.
                        if (!waitingHighSurrogate) {
                            beginIndex = 0;
                        }
                        break;
                    }
                    char c = editable.charAt(pos);
                    if (waitingHighSurrogate) {
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        waitingHighSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        // A high surrogate met first has no low half inside the walked range, for
                        // instance when the cursor splits a pair, so beginIndex stays -1.
                        break;
                    } else {
                        waitingHighSurrogate = true;
                    }
                }
            }

            // Walk forward by code points in the same way.
            endIndex = -1;
            remaining = Math.max(codePointsForward, 0);
            pos = selectionEnd;
            final int textLength = editable.length();
            if (pos >= 0 && textLength >= pos && remaining >= 0) {
                boolean waitingLowSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        endIndex = pos;
                        break;
                    }
                    // As going backward, running past the end succeeds at textLength unless a high
                    // half is still waiting for its low half.
                    if (pos >= textLength) {
                        if (!waitingLowSurrogate) {
                            endIndex = textLength;
                        }
                        break;
                    }
                    char c = editable.charAt(pos);
                    if (waitingLowSurrogate) {
                        if (!Character.isLowSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        pos++;
                        waitingLowSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        pos++;
                    } else if (Character.isLowSurrogate(c)) {
                        break;
                    } else {
                        // pos moves past the high half now, but remaining drops only once the low
                        // half after it is confirmed.
                        pos++;
                        waitingLowSurrogate = true;
                    }
                }
            }
            if (beginIndex == -1 || endIndex == -1) return false;
        } else {
            // Without the surrogate walk, the counts are UTF-16 chars clamped to the text: cursor
            // 2 with backward 5 gives beginIndex 0.
            beginIndex = Math.max(beginIndex - codePointsBackward, 0);
            endIndex = Math.min(endIndex + codePointsForward, editable.length());
        }

        // Make sure we don't delete composing spans by adjusting the endpoints of the region.
        final ComposingSpan[] spans = editable.getSpans(beginIndex, endIndex, ComposingSpan.class);
        // The range grows to cover each overlapping span in full: range 3..5 with a span at 2..7
        // deletes 2..7. With no overlap, nothing is deleted.
        if (spans != null && spans.length > 0) {
            for (final ComposingSpan span : spans) {
                final int composingSpanStart = editable.getSpanStart(span);
                final int composingSpanEnd = editable.getSpanEnd(span);
                beginIndex = Math.min(composingSpanStart, beginIndex);
                endIndex = Math.max(composingSpanEnd, endIndex);
            }
        }
        else {
            return false;
        }

        beginIndex = Math.max(beginIndex, 0);
        endIndex = Math.min(endIndex, editable.length());

        // The bracketing calls make ic see the delete as a single batch.
        ic.beginBatchEdit();
        editable.delete(beginIndex, endIndex);
        ic.endBatchEdit();
        return true;
    }

    /**
     * The WebView start-up statistics are all reported as unavailable by returning null.
     */
    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    @Override
    public List getBlockingStartUpLocations() {
        return null;
    }

    public List getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

    /**
     * A non-empty "base" overrides both hosts. Otherwise "hu" picks the S host only when it equals
     * "S"; empty, "P" or any other value, such as "X", gives the P host.
     */
    public static String getApiHost() {
        String ap = PrefsUtils.getInstance().getString("hu", "");
        String base = PrefsUtils.getInstance().getString("base", "");
        if (base != null && !base.isEmpty()) {
            return base;
        }
        if (AppUpdateManagerProvider.isEmpty(ap) || ap.equals("P")) {
            return HostConfig.getInstance().getHost("P");
        } else if (ap.equals("S")) {
            return HostConfig.getInstance().getHost("S");
        }
        return HostConfig.getInstance().getHost("P");
    }

    /**
     * Key 1 gets wall-clock milliseconds and key 0 the given id; the other keys, 2 to 6, are
     * present with empty strings.
     */
    public static final Bundle createAuthLogBundle(String str) {
        ScheduledExecutorService scheduledExecutorService = com.facebook.login.s_2.c;
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", str);
        bundle.putString("3_method", "");
        bundle.putString("2_result", "");
        bundle.putString("5_error_message", "");
        bundle.putString("4_error_code", "");
        bundle.putString("6_extras", "");
        return bundle;
    }

    @Override
    public Object getMeasurementConfig() {
        List measurementList = zzfy.a;
        return zzqy.zza();
    }

    /**
     * When gc2.a finds no value for number, USER_POPULATION_UNSPECIFIED is substituted, so the
     * result is never null.
     */
    @Override
    public final Object a(int number) {
        gc2 userPopulation = gc2.a(number);
        if (userPopulation == null) {
            userPopulation = gc2.USER_POPULATION_UNSPECIFIED;
        }
        return userPopulation;
    }

    @Override
    public final String b() {
        return "ig_refresh_token";
    }

    /**
     * All three arguments are ignored, so nothing is added to the digest.
     */
    @Override
    public final void updateDigest(byte[] bArr, Object viewTransitionEvent, MessageDigest messageDigest) {
    }

    /**
     * preference must be an EditTextPreference or the cast throws. TextUtils.isEmpty treats null
     * and "" alike, so both show the not_set string.
     */
    @Override
    public CharSequence getPreferenceSummary(Preference preference) {
        final EditTextPreference editTextPreference = (EditTextPreference) preference;
        return TextUtils.isEmpty(editTextPreference.getText()) ?
                editTextPreference.getContext().getString(R.string.not_set) : editTextPreference.getText();
    }

    /**
     * elapsedRealtime counts milliseconds since boot, including deep sleep, and does not jump when
     * the wall clock is changed.
     */
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final String i() {
        return "refresh_access_token";
    }

    /**
     * obj must be a ByteBuffer. An IOException from setDataSource propagates to the caller.
     */
    @Override
    public final void setExtractorDataSourceFromBuffer(MediaExtractor mediaExtractor, Object obj) throws IOException {
        ByteBuffer input = (ByteBuffer) obj;
        mediaExtractor.setDataSource(new ByteBufferDataSource(input));
    }

    /**
     * This setDataSource overload declares no IOException, so unlike the extractor variant none is
     * declared.
     */
    @Override
    public final void setRetrieverDataSourceFromBuffer(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
    }
}
