/*
 * Reads an Ogg-wrapped stream whose header packets are parsed into FlacStreamInfo, turning them
 * into a track format and a seek helper, then counts the samples in each audio packet. readHeaders
 * keeps oggSetup and trackOutput between calls, so packets must arrive in stream order. A reset
 * with seek set clears both fields, and header parsing then starts again from the first packet.
 */
package app.util;

import androidx.media3.exoplayer.source.f1_2;

import buffer.Mp4Buffer;

import flac.FlacStreamInfo;

import java.util.Arrays;

import mediaformat.MetadataList;
import mediaformat.MimeTypeUtil;

import ogg.OggStreamReader;

import seek.FlacSeekTable;

public final class OggExtractor extends OggStreamReader {
    public f1_2 trackOutput;
    public FlacStreamInfo oggSetup;

    @Override
    public final long packetSampleCount(Mp4Buffer packet) {
        byte[] data = packet.data;
        // Only audio frames (first byte 0xFF) carry samples.
        if (data[0] != -1) return -1;

        // The upper four bits of byte 2 choose the block-size form passed to readBlockSizeSamples;
        // for example, byte 2 = 0x70 gives mode 7.
        int mode = (data[2] & 0xFF) >> 4;
        // For modes 6 and 7 the reader must first pass 4 bytes and a UTF-8 coded number before the
        // size field is reached.
        if (mode == 6 || mode == 7) {
            packet.skipBytes(4);
            packet.readUtf8EncodedLong();
        }
        long samples = extractor.FlacFrameUtil.readBlockSizeSamples(packet, mode);
        // Rewinds so that later readers see the whole packet again.
        packet.setPosition(0);
        return samples;
    }

    @Override
    public final boolean readHeaders(Mp4Buffer header, long pos, oggsetup.HeaderSetup output) {
        byte[] data = header.data;
        FlacStreamInfo setup = oggSetup;
        if (setup == null) {
            // The first header packet builds the stream info from offset 17 and the format from
            // bytes 9 up to limit; later packets take the branches below.
            setup = new FlacStreamInfo(data, 17, 2);
            oggSetup = setup;

            mediaformat.FormatBuilder format = setup.getFormat(Arrays.copyOfRange(data, 9, header.limit), null).a();
            format.containerMimeType = MimeTypeUtil.normalize("audio/ogg");
            output.format = new androidx.media3.common.b_2(format);
            return true;
        }

        // The low seven bits of byte 0 give the packet type, so 0x83 and 0x03 both read as 3.
        int type = data[0] & 127;
        if (type == 3) {
            FlacSeekTable comments = extractor.FlacFrameUtil.readSeekTable(header);
            // Every field is copied into a new stream info, with the seek table slot replaced by
            // the table just read.
            FlacStreamInfo updated = new FlacStreamInfo(
                setup.minBlockSizeSamples, setup.maxBlockSizeSamples, setup.minFrameSize,
                setup.maxFrameSize, setup.sampleRate, setup.channels, setup.bitsPerSample,
                setup.totalSamples, comments, (MetadataList) setup.metadata);
            oggSetup = updated;
            f1_2 min = new f1_2(4);
            min.e = updated;
            min.f = comments;
            min.c = -1L;
            min.d = -1L;
            trackOutput = min;
            return true;
        } else if (data[0] == -1) {
            f1_2 ts = trackOutput;
            if (ts != null) {
                // The first audio frame's byte position is stored on the seeker before it is
                // handed out; it returns false, while every header packet before it returns true.
                ts.c = pos;
                output.seeker = ts;
            }
            // Throws NullPointerException if no format was set, so a missing first header fails
            // here.
            output.format.getClass();
            return false;
        }
        return true;
    }

    @Override
    public final void reset(boolean seek) {
        super.reset(seek);
        if (seek) {
            oggSetup = null;
            trackOutput = null;
        }
    }

    public OggExtractor(int kind) {
        super(kind);
    }
}
