/*
 * Logs network throughput about once per second from TransferListener callbacks, counting only
 * network transfers. bytes and startTime form a window: once at least 1000 ms have passed since
 * startTime, the window's average is logged and a new window starts at the current time.
 */
package app.player3;

import android.os.SystemClock;

import com.mbridge.msdk.config.component.common.express.node.k_2;

import datasource.DataSpec;
import datasource.TransferListener;

import java.util.Locale;

/**
 * 传输速度统计，每秒输出一次平均速度日志。
 */
public final class TransferSpeedMeter implements TransferListener {

    public long bytes;
    public long startTime;

    @Override
    public void onTransferInit(DataSpec dataSpec, boolean isNetwork) {
        // 忽略初始化阶段，不需要统计。
    }

    @Override
    public void onTransferStart(DataSpec dataSpec, boolean isNetwork) {
        // A startTime of 0 means no window has started. A later network transfer start does not
        // reset a running window.
        if (isNetwork && startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
            bytes = 0;
        }
    }

    @Override
    public void onBytesTransferred(DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (!isNetwork) return;
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        bytes += bytesTransferred;

        long now = SystemClock.elapsedRealtime();
        long elapsed = now - startTime;
        if (elapsed >= 1000) {
            // For example, 2,048,000 bytes over 2000 ms logs 1000.0 KB/s and 2,048,000 × 8 / 2000
            // = 8192 kbps.
            double kbps = bytes / 1024.0 / (elapsed / 1000.0);
            PreloadCache.LOG.debug(k_2.m(new StringBuilder(80)
                    .append("[player] network speed: ")
                    .append(String.format(Locale.US, "%.1f", kbps))
                    .append(" KB/s (")
                    .append((long) (bytes * 8.0 / elapsed))
                    .append(" kbps), bytes=")
                    .append(bytes)
                    , ", elapsed=", elapsed, "ms"));
            // Restarting the window at now means each log line covers only the bytes transferred
            // since the previous log.
            startTime = now;
            bytes = 0;
        }
    }
}
