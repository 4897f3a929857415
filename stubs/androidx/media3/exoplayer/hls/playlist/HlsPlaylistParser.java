// Stand-in for media3-exoplayer-hls (not served here). Parses the tags HlsPreloader needs:
// EXT-X-STREAM-INF (BANDWIDTH, RESOLUTION) for variants, EXTINF, EXT-X-BYTERANGE and EXT-X-MAP for
// media segments. Anything else is skipped.
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.UriUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser {

    private static final Pattern BANDWIDTH = Pattern.compile("(?:^|,)BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern MAP_URI = Pattern.compile("URI=\"([^\"]*)\"");
    private static final Pattern MAP_RANGE = Pattern.compile("BYTERANGE=\"([^\"]*)\"");

    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw ParserException.createForMalformedManifest("Input does not start with the #EXTM3U header.", null);
        }
        String base = uri.toString();
        List<HlsMultivariantPlaylist.Variant> variants = new ArrayList<>();
        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
        String streamInf = null;
        boolean segmentPending = false;
        long[] range = null;
        long nextOffset = 0L;
        HlsMediaPlaylist.Segment init = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                streamInf = line;
            } else if (line.startsWith("#EXTINF")) {
                segmentPending = true;
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                range = parseRange(line.substring("#EXT-X-BYTERANGE:".length()), nextOffset);
            } else if (line.startsWith("#EXT-X-MAP:")) {
                Matcher m = MAP_URI.matcher(line);
                if (m.find()) {
                    Matcher r = MAP_RANGE.matcher(line);
                    long[] mapRange = r.find() ? parseRange(r.group(1), 0L) : new long[]{0L, -1L};
                    init = new HlsMediaPlaylist.Segment(m.group(1), mapRange[0], mapRange[1], null);
                }
            } else if (!line.startsWith("#")) {
                if (streamInf != null) {
                    // Only bandwidth and resolution reach the variant's format; media3 also reads
                    // attributes such as CODECS and FRAME-RATE into it.
                    variants.add(new HlsMultivariantPlaylist.Variant(UriUtil.resolveToUri(base, line), variantFormat(streamInf)));
                    streamInf = null;
                } else if (segmentPending) {
                    long offset = range != null ? range[0] : 0L;
                    long length = range != null ? range[1] : -1L;
                    segments.add(new HlsMediaPlaylist.Segment(line, offset, length, init));
                    nextOffset = length != -1L ? offset + length : 0L;
                    range = null;
                    segmentPending = false;
                }
            }
        }
        if (!variants.isEmpty()) {
            return new HlsMultivariantPlaylist(base, variants);
        }
        return new HlsMediaPlaylist(base, segments);
    }

    /** "length@offset", or "length" to follow on from the previous range. */
    private static long[] parseRange(String value, long defaultOffset) {
        String[] parts = value.split("@");
        long length = Long.parseLong(parts[0].trim());
        long offset = parts.length > 1 ? Long.parseLong(parts[1].trim()) : defaultOffset;
        return new long[]{offset, length};
    }

    private static Format variantFormat(String streamInf) {
        Format.Builder format = new Format.Builder();
        Matcher bandwidth = BANDWIDTH.matcher(streamInf.substring(streamInf.indexOf(':') + 1));
        // BANDWIDTH is stored as the average bitrate here, while media3 makes BANDWIDTH the peak
        // bitrate and takes the average from AVERAGE-BANDWIDTH.
        if (bandwidth.find()) format.setAverageBitrate(Integer.parseInt(bandwidth.group(1)));
        Matcher resolution = RESOLUTION.matcher(streamInf);
        if (resolution.find()) {
            format.setWidth(Integer.parseInt(resolution.group(1))).setHeight(Integer.parseInt(resolution.group(2)));
        }
        return format.build();
    }
}
