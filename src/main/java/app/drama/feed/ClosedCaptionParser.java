/*
 * Reads descriptors from the holder's extra bytes, each a tag byte, a length byte and a body, and
 * turns a tag-134 descriptor into one MediaFormat per caption service it lists. Descriptors with
 * other tags are skipped by jumping to their end. If no tag-134 descriptor is present, the list
 * given to the constructor is returned unchanged.
 */
package app.drama.feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bytes.ByteReader;
import charsets.DvbCharsets;
import app.deeplink.TaggedHolder;
import app.format.MediaFormatBuilder;
import app.format.MediaFormat;
import app.carousel.InbandMetadataParser;

public final class ClosedCaptionParser implements InbandMetadataParser {
    public final Object existingTracks;

    public ClosedCaptionParser(Object existingTracks) {
        this.existingTracks = existingTracks;
    }

    public List parseClosedCaptions(TaggedHolder taggedHolder) {
        int readUnsignedByte;
        boolean z;
        List<byte[]> list;
        List list2 = (List) this.existingTracks;
        ByteReader byteReader = new ByteReader((byte[]) taggedHolder.extra);
        while (byteReader.bytesLeft() > 0) {
            int readUnsignedByte2 = byteReader.readUnsignedByte();
            int readUnsignedByte3 = byteReader.readUnsignedByte();
            // End of this descriptor's body, used to seek past it whatever the body held; a
            // descriptor whose length byte is 10, with its body starting at position 2, ends at
            // 12.
            int position = byteReader.position + readUnsignedByte3;
            // Descriptor tag 134 lists the caption services
            if (readUnsignedByte2 == 134) {
                ArrayList arrayList = new ArrayList();
                // The low five bits hold the service count, so at most 31 entries are read. Each
                // entry takes six bytes: three of language, a type byte, a flags byte and one
                // skipped byte.
                int readUnsignedByte4 = byteReader.readUnsignedByte() & 31;
                for (int i = 0; i < readUnsignedByte4; i++) {
                    String readString = byteReader.readString(3, DvbCharsets.charset);
                    int readUnsignedByte5 = byteReader.readUnsignedByte();
                    if ((readUnsignedByte5 & 128) != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    String str = "application/cea-608";
                    if (z) {
                        // CEA-708 services take their channel from the low six bits, so a type
                        // byte of 0x85 gives channel 5; CEA-608 services always get channel 1.
                        readUnsignedByte = readUnsignedByte5 & 63;
                        str = "application/cea-708";
                    } else {
                        readUnsignedByte = 1;
                    }
                    byte flags = (byte) byteReader.readUnsignedByte();
                    byteReader.skipBytes(1);
                    if (z) {
                        byte b = 1;
                        // Only CEA-708 entries get initialization data: a single byte, 1 when bit
                        // 0x40 of the flags byte is set and 0 otherwise.
                        if ((flags & 64) == 0) {
                            b = 0;
                        }
                        list = Collections.singletonList(new byte[]{b});
                    } else {
                        list = null;
                    }
                    MediaFormatBuilder formatBuilder = new MediaFormatBuilder();
                    formatBuilder.sampleMimeType = str;
                    formatBuilder.language = readString;
                    formatBuilder.accessibilityChannel = readUnsignedByte;
                    formatBuilder.initializationData = list;
                    arrayList.add(new MediaFormat(formatBuilder));
                }
                // A later tag-134 descriptor replaces the list built by an earlier one.
                list2 = arrayList;
            }
            byteReader.setPosition(position);
        }
        return list2;
    }
}
