/*
 * Holds either a byte-decoding reader or a cached content entry, depending on which constructor
 * built it. The int constructor fills buffer with an 8-byte array, so the three readBigEndian
 * methods can decode big-endian integers of up to 8 bytes from three input types. The
 * seven-argument constructor stores a tag, player and ContentSummary in the same fields, which
 * isExpired relies on.
 */
package media.parser;

import android.os.SystemClock;

import app.content.model.ContentSummary;

import app.player.SharedPlayerController;

import java.io.Serializable;
import java.util.ArrayDeque;

import app.extractor.ExtractorInput;

import core.App;

import reader.UiThreadRunner;

import stats.AppStats;

import data.DataReader;

public final class CachedReader {

    public final Serializable buffer;

    public final Object holder;

    public final Object source;

    public int status;

    public Object token;

    public int retryCount;

    public long timestamp;

    /**
     * The 8-byte array limits every readBigEndian call to a length of at most 8. Type 1 and type 3
     * pick special sources, and any other value falls back to a VarintReader.
     */
    public CachedReader(int type) {
        this.buffer = new byte[8];
        this.holder = new ArrayDeque<>();
        switch (type){
            case 1:
                this.source = new App();
                break;
            case 3:
                this.source = new AppStats();
                break;
            default:
                this.source = new VarintReader();
                break;
        }
    }


    /**
     * Reads the specified number of bytes into an integer.
     * <p>
     * This method reads bytes from the given {@code ExtractorInput} and converts them into an integer
     * value. The number of bytes read is specified by the {@code length} parameter.
     * </p>
     *
     * @param input  The {@code ExtractorInput} from which to read the bytes.
     * @param length The number of bytes to read and convert into an integer.
     * @return The integer value of the read bytes.
     */
    public long readBigEndian(ExtractorInput input, int length) {
        // The cast succeeds only for instances built by the int constructor. The buffer is reused,
        // so concurrent calls on one instance would overwrite each other's bytes.
        byte[] bytes = (byte[]) this.buffer;
        // Read the specified number of bytes from the input into the buffer
        input.readFully(bytes, /* offset= */ 0, length);
        long value =  0;
        // Convert the bytes in the buffer to an integer value
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF stops sign extension, so a byte of -1 adds 255. Example: bytes
            // 0x01 0x02 with length 2 give (1 << 8) | 2 = 258. A length of 0 returns 0.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
    public long readBigEndianFromRunner(UiThreadRunner input, int length) {
        // Same decoding as readBigEndian, but reads from a UiThreadRunner.
        byte[] bytes = (byte[]) this.buffer;
        // Read the specified number of bytes from the input into the buffer
        input.readFully(bytes, /* offset= */ 0, length);
        long value =  0;
        // Convert the bytes in the buffer to an integer value
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
    public long readBigEndianFromReader(DataReader input, int length) {
        // Same decoding as readBigEndian, but reads from a DataReader.
        byte[] bytes = (byte[]) this.buffer;
        // Read the specified number of bytes from the input into the buffer
        input.readFully(bytes, /* offset= */ 0, length);
        long value =  0;
        // Convert the bytes in the buffer to an integer value
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }


    public static boolean isExpired(CachedReader reader) {
        // An entry expires after more than 30000 ms on the elapsedRealtime clock, or as soon as
        // its source reports locked. So timestamp must come from that same clock, and source must
        // be a ContentSummary.
        long currentTimestamp=  SystemClock.elapsedRealtime();
        return (currentTimestamp-reader.timestamp)>30000L || ((ContentSummary) reader.source).isLocked();
    }

    /**
     * Instances built here hold a String in buffer, so the readBigEndian methods would fail on
     * their byte[] cast.
     */
    public CachedReader(String tag, int status, SharedPlayerController player, ContentSummary source, String token, int retryCount,long timestamp) {
        this.buffer = tag;
        this.status = status;
        this.holder = player;
        this.source = source;
        this.token = token;
        this.retryCount = retryCount;
        this.timestamp = timestamp;
    }
}
