/*
 * Buffers a MediaCodec's asynchronous callbacks under one lock until a consumer drains them. Input
 * indices go to inputRing; output indices go to outputRing with their BufferInfo in
 * bufferInfoQueue. A format change puts -2 into outputRing and the format into formatQueue, so
 * each format lines up with its position among the output indices. Errors are parked in pending
 * fields for refreshPending to throw on the consumer's side. A flush is finished by
 * onFlushCompleted, which drops queued state and carries the newest format over to the next output
 * buffer.
 */
package asynccodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;

import runnables.dispatch.RingBuffer;

/**
 * Collects a codec's asynchronous callbacks on its own thread: indices of free input buffers and
 * of ready output buffers (with their info; -2 marks a format change), and the first error, which
 * refreshPending rethrows. All fields are guarded by lock.
 */
public class CodecCallback extends MediaCodec.Callback {
    public final Object lock = new Object();
    public final HandlerThread thread;
    public final int kind;
    public Handler handler;
    public final RingBuffer inputRing = new RingBuffer();
    public final RingBuffer outputRing = new RingBuffer();
    public final ArrayDeque<MediaCodec.BufferInfo> bufferInfoQueue = new ArrayDeque<>();
    public final ArrayDeque<MediaFormat> formatQueue = new ArrayDeque<>();
    public MediaFormat outputFormat;
    public MediaFormat pendingOutputFormat;
    public MediaCodec.CodecException pendingCodecException;
    public MediaCodec.CryptoException pendingCryptoException;
    public IllegalStateException pendingIllegalState;
    /**
     * Flushes not yet completed; it must reach exactly zero before queued state is dropped.
     */
    public long flushCount;
    public boolean stopped;
    public Object listener;

    public CodecCallback(HandlerThread thread, int kind) {
        this.thread = thread;
        this.kind = kind;
    }

    /** Rethrows the first error the codec reported, once. Call with lock held. */
    public void refreshPending() {
        // The checks run in a fixed order: illegal state, then codec error, then crypto error.
        // Each field is cleared before its throw, so later calls throw the remaining errors one at
        // a time.
        IllegalStateException illegalState = pendingIllegalState;
        if (illegalState != null) {
            pendingIllegalState = null;
            throw illegalState;
        }
        MediaCodec.CodecException codecException = pendingCodecException;
        if (codecException != null) {
            pendingCodecException = null;
            throw codecException;
        }
        MediaCodec.CryptoException cryptoException = pendingCryptoException;
        if (cryptoException != null) {
            pendingCryptoException = null;
            throw cryptoException;
        }
    }

    /** Forgets every pending index and format. Call with lock held. */
    public void release() {
        inputRing.clear();
        outputRing.clear();
        bufferInfoQueue.clear();
        formatQueue.clear();
    }

    /** Runs on the callback thread after a flush: the last flush clears what came before it. */
    public void onFlushCompleted() {
        synchronized (lock) {
            if (stopped) {
                return;
            }
            // For example, at 2 the first completion leaves 1 and returns, and the second reaches
            // 0 and clears. Going below 0 parks an IllegalStateException instead.
            flushCount--;
            if (flushCount > 0) {
                return;
            }
            if (flushCount < 0) {
                pendingIllegalState = new IllegalStateException("flush completed more often than requested");
                return;
            }
            // Clearing would lose the newest format's -2 marker, so the last queued format is kept
            // to be re-queued before the next output buffer.
            if (!formatQueue.isEmpty()) {
                pendingOutputFormat = formatQueue.getLast();
            }
            release();
            // A codec error from before the flush is discarded along with the buffers.
            pendingCodecException = null;
        }
    }

    private void addOutputFormat(MediaFormat format) {
        outputRing.addLast(-2);
        formatQueue.add(format);
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        synchronized (lock) {
            inputRing.addLast(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        synchronized (lock) {
            // The format carried over a flush is re-queued ahead of the first new output index, so
            // the consumer sees the format before the buffer.
            if (pendingOutputFormat != null) {
                addOutputFormat(pendingOutputFormat);
                pendingOutputFormat = null;
            }
            outputRing.addLast(index);
            bufferInfoQueue.add(info);
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        synchronized (lock) {
            pendingCodecException = e;
        }
    }

    @Override
    public void onCryptoError(MediaCodec codec, MediaCodec.CryptoException e) {
        synchronized (lock) {
            pendingCryptoException = e;
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        synchronized (lock) {
            addOutputFormat(format);
            // A fresh format supersedes any carried one, which would otherwise be queued a second
            // time.
            pendingOutputFormat = null;
        }
    }
}
