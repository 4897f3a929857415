/*
 * Warms the shared preload cache for an HLS stream by fetching its playlist and writing its first
 * media segments to disk. preloadPlaylist drives the flow. fetchPlaylist reads and parses a
 * playlist. A multivariant playlist is narrowed to one variant chosen from the bandwidth estimate,
 * and that variant's media playlist is fetched. cacheSegment then stores up to two segments, plus
 * the first segment's init segment. Every read goes through a data source built from
 * PreloadCache.getCacheFactory. IOExceptions propagate to the caller, while unexpected playlist
 * shapes are logged and end the preload without caching anything.
 */
package app.player3;

import app.core3.AppLogger;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Exo HLS 预载工具方法集合。
 */
public abstract class HlsPreloader {

    public static final AppLogger LOG = new AppLogger("SelfHlsPreloader");

    /**
     * Resolves the segment URL against the playlist's base URI and caches that range. A
     * byteRangeLength of -1 means the segment has no byte range, so position 0 and length -1
     * (unbounded) request the whole resource. Otherwise, for example, offset 1000 and length 500
     * request bytes 1000 to 1499.
     */
    public static void cacheSegment(
            Context context
            , String baseUrl
            , HlsMediaPlaylist.Segment segment
    ) throws IOException {
        Map headers = Collections.EMPTY_MAP;
        Uri segmentUri = UriUtil.resolveToUri(baseUrl, segment.url);
        long length = -1L;
        long position = 0L;
        if (segment.byteRangeLength != -1L) {
            position = segment.byteRangeOffset;
            length = segment.byteRangeLength;
        }
        CacheDataSource dataSource =
                PreloadCache.getCacheFactory(context)
                        .createDataSource();
        Assertions.checkNotNull(segmentUri, "The uri must be set.");
        DataSpec dataSpec =
                new DataSpec.Builder().setUri(segmentUri)
                        .setHttpRequestHeaders(headers)
                        .setPosition(position)
                        .setLength(length)
                        .build();
        // CacheWriter.cache() blocks until the range is in the cache. The two nulls mean no
        // caller-supplied temporary buffer and no progress listener.
        new CacheWriter(dataSource
                , dataSpec
                , null
                , null).cache();
    }

    /**
     * Reads the entire playlist into memory and parses it with HlsPlaylistParser, which yields
     * either a media or a multivariant playlist. The data source is closed in finally, even when
     * open, read or parse throws.
     */
    public static HlsPlaylist fetchPlaylist(Context context, Uri playlistUri) throws IOException {
        DataSource dataSource =
                PreloadCache.getCacheFactory(context)
                        .createDataSource();
        try {
            DataSpec dataSpec = new DataSpec(playlistUri, 0L, -1L);
            dataSource.open(dataSpec);
            byte[] scratchSpace = new byte[1024];
            int scratchLength = 0;
            int bytesRead = 0;
            while (bytesRead != -1) {
                // The buffer doubles whenever it is full before the next read. For example, a
                // 3000-byte playlist grows the buffer from 1024 to 2048 to 4096 bytes.
                if (scratchLength == scratchSpace.length) {
                    scratchSpace = Arrays.copyOf(scratchSpace, scratchSpace.length * 2);
                }
                bytesRead = dataSource.read(scratchSpace
                        , scratchLength
                        , scratchSpace.length - scratchLength);
                if (bytesRead != -1) {
                    scratchLength += bytesRead;
                }
            }
            // Trims the buffer to the bytes actually read, so the parser never sees the unused
            // tail of the scratch array.
            byte[] data = Arrays.copyOf(scratchSpace, scratchLength);
            return new HlsPlaylistParser()
                    .parse(playlistUri, new ByteArrayInputStream(data));
        } finally {
            DataSourceUtil.closeQuietly(dataSource);
        }
    }

    /**
     * The version is used only in log messages.
     */
    public static void preloadPlaylist(Context context
            , Uri playlistUri
            , int version) throws IOException {
        HlsPlaylist playlist = fetchPlaylist(context, playlistUri);
        HlsMediaPlaylist mediaPlaylist = null;
        if (playlist instanceof HlsMediaPlaylist) {
            mediaPlaylist = (HlsMediaPlaylist) playlist;
        } else if (!(playlist instanceof HlsMultivariantPlaylist)) {
            LOG.warn("[player] preload unknown playlist type, ep=" + version, null);
        } else {
            HlsMultivariantPlaylist m = (HlsMultivariantPlaylist) playlist;
            HlsMultivariantPlaylist.Variant chosen = null;
            if (!m.variants.isEmpty()) {
                long estimate =
                        DefaultBandwidthMeter.getSingletonInstance(context)
                                .getBitrateEstimate();
                // Only variants at or below 70% of the estimated bitrate count as affordable. For
                // example, an estimate of 2,000,000 gives a target of 1,400,000.
                long target = (long) (estimate * 0.7f);
                HlsMultivariantPlaylist.Variant best = null;
                HlsMultivariantPlaylist.Variant fallback = null;
                for (HlsMultivariantPlaylist.Variant v : m.variants) {
                    Format format = v.format;
                    int width = format.width;
                    int bitrate = format.bitrate;
                    // Variants wider than 720 pixels are never chosen, while a variant whose width
                    // is unknown (-1) is kept.
                    if (width != -1 && width > 720) continue;
                    // The fallback is the lowest known bitrate among the kept variants. A variant
                    // with an unknown bitrate becomes the fallback only if nothing was kept before
                    // it, and the first later variant with a known bitrate replaces it.
                    if (fallback == null
                            || (bitrate != -1
                            && (fallback.format.bitrate == -1
                            || bitrate < fallback.format.bitrate))) {
                        fallback = v;
                    }
                    // The best variant is the highest known bitrate not above the target. With a
                    // target of 1,400,000 and variants at 800k, 1.2M and 2.5M, the 1.2M variant is
                    // picked. If every variant exceeds the target, the lowest-bitrate fallback is
                    // used instead.
                    if (bitrate == -1 || bitrate > target) continue;
                    if (best == null || bitrate > best.format.bitrate) {
                        best = v;
                    }
                }
                if (best == null) best = fallback;
                if (best != null) {
                    LOG.debug(new StringBuilder(96)
                            .append("[player] preload variant selected, bitrate=")
                            .append(best.format.bitrate)
                            .append(", width=")
                            .append(best.format.width)
                            .append(", estimate=")
                            .append(estimate)
                            .toString());
                    chosen = best;
                }
            }
            // chosen stays null when the playlist has no variants or every variant is wider than
            // 720.
            Uri variantUri = chosen == null ? null : chosen.url;
            if (variantUri == null) {
                LOG.warn("[player] preload no selectable variant, ep=" + version, null);
            } else {
                HlsPlaylist variant =
                        fetchPlaylist(context, variantUri);
                if (variant instanceof HlsMediaPlaylist) {
                    mediaPlaylist = (HlsMediaPlaylist) variant;
                } else {
                    LOG.warn("[player] preload variant is not a media playlist, ep="
                            + version, null);
                }
            }
        }
        // mediaPlaylist is null after an unknown playlist type, no selectable variant, or a
        // variant that is not a media playlist. In each of those cases nothing is cached.
        if (mediaPlaylist == null) return;
        List<HlsMediaPlaylist.Segment> segs = mediaPlaylist.segments;
        if (segs.isEmpty()) {
            LOG.warn("[player] preload media playlist has no segment, ep=" + version, null);
            return;
        }
        // 缓存前 2 个切片。
        int cached = Math.min(2, segs.size());
        for (int i = 0; i < cached; i++) {
            HlsMediaPlaylist.Segment s = segs.get(i);
            // 第一个切片可能带有 init segment，一并缓存。
            if (i == 0) {
                HlsMediaPlaylist.Segment initSegment = s.initializationSegment;
                if (initSegment != null) {
                    // The init segment is written before the first media segment.
                    cacheSegment(context, mediaPlaylist.baseUri, initSegment);
                }
            }
            cacheSegment(context, mediaPlaylist.baseUri, s);
        }
        LOG.debug(new StringBuilder(48)
                .append("[player] preload cached ")
                .append(cached)
                .append(" segment(s), ep=")
                .append(version)
                .toString());
    }
}
