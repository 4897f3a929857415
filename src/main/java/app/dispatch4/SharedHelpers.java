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
import ads.helpers.StringUtils;

import app.ad2.ErrorReportSource;
import app.coroutines.dispatch.StringBuilderHelper;
import app.media2.CoreHelper;
import app.resource.PlayerState;
import app.support.EditorConnection;

import ads4.PreferenceSource;

import barcode.core.EncodeHintType;
import barcode.core.Encoder2;
import barcode.core.WriterException;

import compose.lambda.EncodingMode;

import com.explorestack.protobuf.c5_2;
import com.google.android.gms.internal.measurement.zzqy;
import com.google.android.gms.measurement.internal.zzfy;

import clock.TimeSource;
import sources.ListSource;
import suppliers.NullableSource;
import util.ListUtils;
import emoji.ComposingSpan;
import settings.Settings;
import settings.SettingsParser;
import matrix.BitMatrix;
import matrix.EciCharset;
import pdf417.PdfCompaction;
import pdf417.PdfTables;
import keys.TokenKeySource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import host.HostConfig;

import media.ByteBufferDataSource;
import media.HeaderSource;

import model.cache.AppUpdateManagerProvider;

import org.json.JSONException;
import org.json.JSONObject;

import you.drama.shorts.R;

/**
 * Holds single-method implementations for many unrelated interfaces, plus static helpers for
 * PDF417 drawing, text deletion and host selection.
 */
public final class SharedHelpers implements TokenKeySource, DigestUpdater, TimeSource, c5_2, com.facebook.f_2, ListSource, NullableSource, HeaderSource, SettingsParser, ErrorReportSource, WebViewStartUpResult, Encoder2, PreferenceSource {
    public static final SharedHelpers INSTANCE = new SharedHelpers();
    public static SharedHelpers lazyInstance;
    public static SharedHelpers spareInstance;

    /**
     * Creates lazyInstance on the first call and returns that same object afterwards. It is a
     * different object from INSTANCE.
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
     * Copies a non-empty grid into a BitMatrix with margin cells on every side, filling rows
     * bottom-up. For example, a 3x4 grid with margin 2 gives an 8-wide, 7-tall matrix, and its
     * first row lands at y=4. Every row must be at least matrix[0].length long.
     */
    public static BitMatrix buildBarcodeMatrix(byte[][] matrix, int margin) {
        int i = margin * 2;
        int height = matrix.length + i;
        BitMatrix matrix2bit =
            new BitMatrix(matrix[0].length + i, height);
        int[] bits = matrix2bit.bits;
        // Clearing every bit first means only cells equal to 1 end up set. Any other byte value
        // stays blank.
        for (int k = 0; k < bits.length; k++) {
            bits[k] = 0;
        }
        // Despite its name, this is the y coordinate of the current output row. It starts at the
        // bottom row inside the margin.
        int maxX = height - margin - 1;
        for (byte[] aMatrix : matrix) {
            for (int x2 = 0; x2 < matrix[0].length; x2++) {
                if (aMatrix[x2] == 1) {
                    matrix2bit.set(x2 + margin, maxX);
                }
            }
            maxX--;
        }
        return matrix2bit;
    }

    /**
     * Rotates 90 degrees clockwise by moving cell (r, c) to (c, rows-1-r). A 2x3 grid becomes 3x2,
     * with [0][0] moving to [0][1].
     */
    public static byte[][] rotateMatrix(byte[][] matrix) {
        byte[][] rotated = new byte[matrix[0].length][matrix.length];
        for (int r = 0; r < matrix.length; r++) {
            int rotatedColumn = matrix.length - r - 1;
            for (int c = 0; c < matrix[0].length; c++) {
                rotated[c][rotatedColumn] = matrix[r][c];
            }
        }
        return rotated;
    }

    /**
     * Returns true only after a deletion happens. It returns false for a null editable, a negative
     * count, or a missing or non-collapsed selection. With fixTruncatedSurrogatePairs set, it also
     * returns false when the walk meets a surrogate half without its partner.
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
            int remaining = Math.max(codePointsBackward, 0);
            int pos = selectionStart;
            // A surrogate pair counts as one code point. With "a" plus an emoji before the cursor
            // at 3, one step back lands at 1, so both chars of the emoji go. Running out of text
            // ends the walk at 0.
            if (pos >= 0 && editable.length() >= pos && remaining >= 0) {
                boolean waitingHighSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        beginIndex = pos;
                        break;
                    }
                    pos--;
                    if (pos < 0) {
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
                        break;
                    } else {
                        // A low surrogate is only valid when the char just before it is a high
                        // surrogate. Otherwise the walk stops and beginIndex stays -1.
                        waitingHighSurrogate = true;
                    }
                }
            }

            // Walk forward by code points in the same way.
            endIndex = -1;
            remaining = Math.max(codePointsForward, 0);
            pos = selectionEnd;
            final int textLength = editable.length();
            // This mirrors the backward walk. A high surrogate must be followed by a low one, and
            // reaching the end of the text mid-pair leaves endIndex at -1.
            if (pos >= 0 && textLength >= pos && remaining >= 0) {
                boolean waitingLowSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        endIndex = pos;
                        break;
                    }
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
                        pos++;
                        waitingLowSurrogate = true;
                    }
                }
            }
            if (beginIndex == -1 || endIndex == -1) return false;
        } else {
            // Here the counts are applied as plain char offsets, clamped to 0 and the text length.
            beginIndex = Math.max(beginIndex - codePointsBackward, 0);
            endIndex = Math.min(endIndex + codePointsForward, editable.length());
        }

        // Make sure we don't delete composing spans by adjusting the endpoints of the region.
        final ComposingSpan[] spans = editable.getSpans(beginIndex, endIndex, ComposingSpan.class);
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

        ic.beginBatchEdit();
        editable.delete(beginIndex, endIndex);
        ic.endBatchEdit();
        return true;
    }

    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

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

    @Override
    public final void updateDigest(byte[] bArr, Object viewTransitionEvent, MessageDigest messageDigest) {
    }

    @Override
    public CharSequence getPreferenceSummary(Preference preference) {
        final EditTextPreference editTextPreference = (EditTextPreference) preference;
        return TextUtils.isEmpty(null) ?
                editTextPreference.b.getString(R.string.not_set) : null;
    }


    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final BitMatrix encode(String contents, int format, EnumMap hints) throws WriterException {
        if (format != 11) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got ".concat(ListUtils.barcodeFormatName(format)));
        }

        boolean compact;
        EncodeHintType compactHint = EncodeHintType.PDF417_COMPACT;
        if (hints.containsKey(compactHint)) {
            // Only a value whose text is "true", ignoring case, turns compact mode on.
            compact = Boolean.valueOf(hints.get(compactHint).toString()).booleanValue();
        } else {
            compact = false;
        }

        // 1 = AUTO, 2 = TEXT, 3 = BYTE, 4 = NUMERIC
        int compaction = 1;
        EncodeHintType compactionHint = EncodeHintType.PDF417_COMPACTION;
        if (hints.containsKey(compactionHint)) {
            String compactionName = hints.get(compactionHint).toString();
            if (compactionName == null) {
                throw new NullPointerException("Name is null");
            }
            if (compactionName.equals("AUTO")) {
                compaction = 1;
            } else if (compactionName.equals("TEXT")) {
                compaction = 2;
            } else if (compactionName.equals("BYTE")) {
                compaction = 3;
            } else if (compactionName.equals("NUMERIC")) {
                compaction = 4;
            } else {
                // An unrecognised compaction name fails the whole encode.
                throw new IllegalArgumentException(
                        "No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(compactionName));
            }
        }
        // Dimension hints are rejected.
        EncodeHintType dimensionsHint = EncodeHintType.PDF417_DIMENSIONS;
        if (hints.containsKey(dimensionsHint)) {
            hints.get(dimensionsHint).getClass();
            throw new ClassCastException();
        }

        int marginWidth = 30;
        EncodeHintType margin = EncodeHintType.MARGIN;
        if (hints.containsKey(margin)) {
            // A margin or level hint that is not a decimal integer throws NumberFormatException.
            marginWidth = Integer.parseInt(hints.get(margin).toString());
        }
        EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
        int errorCorrectionLevel = 2;
        if (hints.containsKey(errorCorrectionHint)) {
            errorCorrectionLevel = Integer.parseInt(hints.get(errorCorrectionHint).toString());
        }
        Charset charset = null;
        EncodeHintType charsetHint = EncodeHintType.CHARACTER_SET;
        if (hints.containsKey(charsetHint)) {
            // An unknown or malformed charset name throws from Charset.forName.
            charset = Charset.forName(hints.get(charsetHint).toString());
        }


        if (errorCorrectionLevel < 0 || errorCorrectionLevel > 8) {
            throw new IllegalArgumentException(
                    "Error correction level must be between 0 and 8!");
        }
        // The number of error-correction codewords is 2^(level+1). Level 2 gives 8 codewords and
        // level 8 gives 512.
        int errorCorrectionCodewords = 1 << (errorCorrectionLevel + 1);
        Charset defaultCharset = PdfCompaction.DEFAULT_ENCODING;
        StringBuilder sb = new StringBuilder(contents.length());
        // With no charset hint, the default charset is used and no ECI marker is written. A
        // non-default charset missing from NAME_TO_ECI also gets no marker.
        if (charset == null) {
            charset = defaultCharset;
        } else if (!defaultCharset.equals(charset)) {
            EciCharset eci = (EciCharset) EciCharset.NAME_TO_ECI.get(charset.name());
            if (eci != null) {
                int eciValue = eci.values[0];
                // ECI values from 0 to 899 take codeword 927 and one value codeword.
                if (eciValue >= 0 && eciValue < 900) {
                    sb.append('\u039f');
                    sb.append((char) eciValue);
                } else if (eciValue < 810900) {
                    sb.append('\u039e');
                    sb.append((char) ((eciValue / 900) - 1));
                    sb.append((char) (eciValue % 900));
                } else {
                    if (eciValue >= 811800) {
                        throw new WriterException(
                                "ECI number not in valid range from 0..811799, but was ".concat(String.valueOf(eciValue)));
                    }
                    sb.append('\u039d');
                    sb.append((char) (810900 - eciValue));
                }
            }
        }
        int length = contents.length();
        // Cases 1 to 3 force text, byte or numeric compaction for the whole message. Any other
        // result runs the automatic split below.
        switch (EncodingMode.ordinal(compaction)) {
            case 1:
                PdfCompaction.encodeText(contents, 0, length, sb, 0);
                break;
            case 2:
                byte[] bytes = contents.getBytes(charset);
                PdfCompaction.encodeBinary(bytes.length, 1, sb, bytes);
                break;
            case 3:
                sb.append('\u0386');
                PdfCompaction.encodeNumeric(sb, 0, length, contents);
                break;
            default:
                // Automatic mode: 0 = text, 1 = byte, 2 = numeric
                int encodingMode = 0;
                int position = 0;
                int textSubMode = 0;
                while (position < length) {
                    int numericCount = 0;
                    if (position < contents.length()) {
                        int index = position;
                        char ch = contents.charAt(index);
                        while (ch >= '0' && ch <= '9' && index < contents.length()) {
                            numericCount++;
                            index++;
                            if (index < contents.length()) {
                                ch = contents.charAt(index);
                            }
                        }
                    }
                    // A run of 13 or more digits goes to numeric compaction after latch codeword
                    // 902. Shorter digit runs stay with the text or byte handling.
                    if (numericCount >= 13) {
                        sb.append('\u0386');
                        PdfCompaction.encodeNumeric(sb, position, numericCount, contents);
                        position += numericCount;
                        encodingMode = 2;
                        textSubMode = 0;
                        continue;
                    }

                    // Count the characters that text compaction can take from here.
                    int textIndex = position;
                    int textCount;
                    // This counts printable ASCII plus tab, LF and CR, stopping just before a
                    // 13-digit run. For "AB" followed by 14 digits, textCount is 15 - 0 - 13 = 2.
                    while (true) {
                        if (textIndex < contents.length()) {
                            char ch = contents.charAt(textIndex);
                            int digitRun = 0;
                            while (digitRun < 13 && ch >= '0' && ch <= '9' && textIndex < contents.length()) {
                                digitRun++;
                                textIndex++;
                                if (textIndex < contents.length()) {
                                    ch = contents.charAt(textIndex);
                                }
                            }
                            if (digitRun >= 13) {
                                textCount = textIndex - position - digitRun;
                                break;
                            }
                            if (digitRun > 0) {
                                continue;
                            }
                            char next = contents.charAt(textIndex);
                            if (next == '\t' || next == '\n' || next == '\r'
                                    || next >= ' ' && next <= '~') {
                                textIndex++;
                                continue;
                            }
                        }
                        textCount = textIndex - position;
                        break;
                    }

                    // Fewer than 5 text characters switch to byte compaction, unless the whole
                    // input is one digit run. The byte span stops before a 13-digit run, and every
                    // character in it must be encodable in charset.
                    if (textCount < 5 && numericCount != length) {
                        CharsetEncoder encoder = charset.newEncoder();
                        int byteIndex;
                        for (byteIndex = position; byteIndex < contents.length(); byteIndex++) {
                            char ch = contents.charAt(byteIndex);
                            int digitRun = 0;
                            while (digitRun < 13 && ch >= '0' && ch <= '9') {
                                digitRun++;
                                int next = byteIndex + digitRun;
                                if (next >= contents.length()) {
                                    break;
                                }
                                ch = contents.charAt(next);
                            }
                            if (digitRun >= 13) {
                                break;
                            }
                            char current = contents.charAt(byteIndex);
                            if (!encoder.canEncode(current)) {
                                throw new WriterException("Non-encodable character detected: " + current + " (Unicode: "
                                        + (int) current + ")");
                            }
                        }
                        int byteCount = byteIndex - position;
                        if (byteCount == 0) {
                            // Forcing at least one character makes sure position always advances,
                            // so the loop cannot spin.
                            byteCount = 1;
                        }
                        int end = position + byteCount;
                        byte[] bytes2 = contents.substring(position, end).getBytes(charset);
                        // A lone byte inside text mode is passed with mode 0 and text mode stays
                        // current. A longer span latches into byte mode and resets the text
                        // submode.
                        if (bytes2.length == 1 && encodingMode == 0) {
                            PdfCompaction.encodeBinary(1, 0, sb, bytes2);
                        } else {
                            PdfCompaction.encodeBinary(bytes2.length, encodingMode, sb, bytes2);
                            encodingMode = 1;
                            textSubMode = 0;
                        }
                        position = end;
                    } else {
                        if (encodingMode != 0) {
                            // Returning to text from byte or numeric mode needs latch codeword
                            // 900, and the submode restarts at 0. textSubMode carries over between
                            // text segments so encodeText can continue from it.
                            sb.append('\u0384');
                            textSubMode = 0;
                            encodingMode = 0;
                        }
                        textSubMode = PdfCompaction.encodeText(contents, position, textCount, sb, textSubMode);
                        position += textCount;
                    }
                }
                break;
        }
        String string = sb.toString();
        int sourceCodewords = string.length();
        float bestRatio = 0.0f;
        int[] dimension = null;
        // Tries 2 to 30 columns. rows is ceil(total / columns), where total also counts the length
        // codeword and the error-correction codewords. Only sizes with at most 30 rows are kept,
        // and the one whose drawn aspect ratio is nearest 3.0 wins, with ties going to more
        // columns. For total 40 at level 2, 5x8 (ratio about 3.44) beats 4x10 (about 2.45).
        for (int columns = 2; columns <= 30; columns++) {
            int total = sourceCodewords + 1 + errorCorrectionCodewords;
            int rows = total / columns;
            if (columns * (rows + 1) < total + columns) {
                rows++;
            }
            if (rows < 2) {
                break;
            }
            if (rows <= 30) {
                float ratio = (columns * 17 + 69) * 0.357f / (rows * 2.0f);
                if (dimension == null || !(Math.abs(ratio - 3.0f) > Math.abs(bestRatio - 3.0f))) {
                    dimension = new int[]{columns, rows};
                    bestRatio = ratio;
                }
            }
        }
        if (dimension == null) {
            int total = sourceCodewords + 1 + errorCorrectionCodewords;
            int rows = total / 2;
            if (2 * (rows + 1) < total + 2) {
                rows++;
            }
            if (rows < 2) {
                dimension = new int[]{2, 2};
            }
        }
        // This is reached when no size from 2 to 30 columns fits within 30 rows.
        if (dimension == null) {
            throw new WriterException("Unable to fit message in columns");
        }
        int columns = dimension[0];
        int rows = dimension[1];
        int capacity = (columns * rows) - errorCorrectionCodewords;
        // Pad codewords fill the grid so data plus error correction covers exactly rows*columns
        // cells. For example, 5x8 at level 2 with 30 source codewords needs 32 - 30 - 1 = 1 pad.
        int padCount = capacity > sourceCodewords + 1 ? capacity - sourceCodewords - 1 : 0;
        // The format allows 929 codewords at most, counting data, the length codeword and error
        // correction.
        if (sourceCodewords + errorCorrectionCodewords + 1 > 929) {
            throw new WriterException(
                    "Encoded message contains too many code words, message too big (" + contents.length() + " bytes)");
        }
        int dataLength = sourceCodewords + padCount + 1;
        StringBuilder sb2 = new StringBuilder(dataLength);
        // The first codeword holds the data length, counting itself and the padding. In the
        // example above that is 32.
        sb2.append((char) dataLength);
        sb2.append(string);
        for (int ii = 0; ii < padCount; ii++) {
            // Codeword 900 serves as padding.
            sb2.append('\u0384');
        }
        String dataCodewords = sb2.toString();
        int[][] coefficients = PdfTables.EC_COEFFICIENTS;
        if (errorCorrectionLevel < 0 || errorCorrectionLevel > 8) {
            throw new IllegalArgumentException("Error correction level must be between 0 and 8!");
        }

        // Error correction is a polynomial remainder modulo 929 using the coefficient row for the
        // chosen level. Adding 929 before each % keeps the values non-negative.
        char[] ecCodewords = new char[errorCorrectionCodewords];

        int dataCount = dataCodewords.length();
        for (int k = 0; k < dataCount; k++) {
            char charAt4 = dataCodewords.charAt(k);
            int t1 = (charAt4 + ecCodewords[errorCorrectionCodewords - 1]) % 929;
            for (int j = errorCorrectionCodewords - 1; j > 0; j--) {
                ecCodewords[j] = (char) ((ecCodewords[j - 1] + (929 - ((t1 * coefficients[errorCorrectionLevel][j]) % 929))) % 929);
            }
            ecCodewords[0] = (char) ((929 - ((t1 * coefficients[errorCorrectionLevel][0]) % 929)) % 929);
        }
        StringBuilder sb4 = new StringBuilder(errorCorrectionCodewords);
        // The error-correction codewords are emitted highest first, and each nonzero one is
        // negated modulo 929.
        for (int ii = errorCorrectionCodewords - 1; ii >= 0; ii--) {
            if (ecCodewords[ii] != 0) {
                ecCodewords[ii] = (char) (929 - ecCodewords[ii]);
            }
            sb4.append(ecCodewords[ii]);
        }
        String errorCodewords = sb4.toString();
        androidx.datastore.preferences.protobuf.n barcodeMatrix = new androidx.datastore.preferences.protobuf.n(rows, columns);
        String str = StringUtils.concat(dataCodewords, errorCodewords);
        int[][] codewordTable = PdfTables.CODEWORD_TABLE;
        int codewordIndex = 0;
        for (int row = 0; row < rows; row++) {
            // Each row draws its codewords from cluster row % 3. The row indicators rotate between
            // columns-1, (rows-1)/3 and level*3 + (rows-1)%3, with 30 added for each group of
            // three rows.
            int cluster = row % 3;
            barcodeMatrix.b++;
            // Start pattern
            PdfTables.encodeChar(130728, 17, barcodeMatrix.b());
            int offset = (row / 3) * 30;
            int left;
            int right;
            if (cluster == 0) {
                left = StringBuilderHelper.rowIndicator(rows, 1, 3, offset);
                right = (columns - 1) + offset;
            } else if (cluster == 1) {
                left = ((rows - 1) % 3) + (errorCorrectionLevel * 3 + offset);
                right = (rows - 1) / 3 + offset;
            } else {
                left = (columns - 1) + offset;
                right = ((rows - 1) % 3) + (errorCorrectionLevel * 3 + offset);
            }
            PdfTables.encodeChar(codewordTable[cluster][left], 17, barcodeMatrix.b());
            for (int column = 0; column < columns; column++) {
                // str holds exactly rows*columns codewords, so codewordIndex ends at the last one.
                // Each codeword is drawn 17 modules wide.
                PdfTables.encodeChar(codewordTable[cluster][str.charAt(codewordIndex)], 17, barcodeMatrix.b());
                codewordIndex++;
            }
            // Compact rows drop the right row indicator and close with a 1-module stop instead of
            // the 18-module stop pattern.
            if (compact) {
                PdfTables.encodeChar(260649, 1, barcodeMatrix.b());
            } else {
                PdfTables.encodeChar(codewordTable[cluster][right], 17, barcodeMatrix.b());
                // Stop pattern
                PdfTables.encodeChar(260649, 18, barcodeMatrix.b());
            }
        }
        byte[][] originalScale = barcodeMatrix.f(1, 4);
        boolean rotated = false;
        // A grid taller than it is wide is turned first, so the scale is taken against the wider
        // side.
        if (originalScale[0].length < originalScale.length) {
            originalScale = rotateMatrix(originalScale);
            rotated = true;
        }
        // Scale is the smaller of 200/width and 200/height, so a 100x40 grid gives 2. At a scale
        // of 1 or 0 the unscaled grid is used.
        int scaleX = 200 / originalScale[0].length;
        int scaleY = 200 / originalScale.length;
        int scale = scaleX < scaleY ? scaleX : scaleY;
        if (scale > 1) {
            byte[][] scaled = barcodeMatrix.f(scale, scale << 2);
            // The scaled grid gets the same rotation, so both return paths share one orientation.
            if (rotated) {
                scaled = rotateMatrix(scaled);
            }
            return buildBarcodeMatrix(scaled, marginWidth);
        }
        return buildBarcodeMatrix(originalScale, marginWidth);
    }

    @Override
    public final String i() {
        return "refresh_access_token";
    }

    /**
     * A "features" object is required, and getJSONObject throws JSONException without it. Every
     * other key falls back to a default, and settings_version is read but unused.
     */
    @Override
    public final Settings parseSettings(final CoreHelper MediaKeysListener, JSONObject jSONObject) throws JSONException {
        jSONObject.optInt("settings_version", 0);
        int cacheDuration = jSONObject.optInt("cache_duration", 3600);

        double uploadRate = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepSeconds = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        androidx.media3.exoplayer.trackselection.b_2 sessionData = jSONObject.has("session")
                ? new androidx.media3.exoplayer.trackselection.b_2(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8))
                : new androidx.media3.exoplayer.trackselection.b_2(new JSONObject().optInt("max_custom_exception_events", 8));
        JSONObject jSONObject2 = jSONObject.getJSONObject("features");
        PlayerState featureFlags = new PlayerState(
                jSONObject2.optBoolean("collect_reports", true),
                jSONObject2.optBoolean("collect_anrs", false),
                jSONObject2.optBoolean("collect_build_ids", false)
        );
        // Without expires_at, the expiry is now plus cache_duration seconds in milliseconds, so
        // the default 3600 gives one hour ahead. The 1000L keeps the product in long.
        long expiresAt = jSONObject.has("expires_at")
                ? jSONObject.optLong("expires_at")
                : (cacheDuration * 1000L) + System.currentTimeMillis();
        double d = uploadRate;
        return new Settings(expiresAt, sessionData, featureFlags, d, backoffBase, backoffStepSeconds);
    }

    @Override
    public final void setExtractorDataSourceFromBuffer(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // obj must be a ByteBuffer. Anything else throws ClassCastException.
        ByteBuffer input = (ByteBuffer) obj;
        mediaExtractor.setDataSource(new ByteBufferDataSource(input));
    }

    @Override
    public final void setRetrieverDataSourceFromBuffer(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
    }
}
