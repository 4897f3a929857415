/*
 * Decodes a section whose first byte is 116 into Metadata listing each application's 8-bit type
 * value and URL. The URL joins a base from a tag-2 descriptor and a suffix from a tag-21
 * descriptor. Lengths read from the data bound every loop, and each level jumps to its recorded
 * end afterwards. Returns null when the first byte differs or when no application has both URL
 * parts.
 */
package app.parcel;

import app.dispatch.BitReader;
import ads.util.AdHelper;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import text.DvbCharsets;

import metadata.DvbSection;

public final class AppInfoTableParser extends AdHelper {
    @Override // ads.util.AdHelper
    public final Metadata decodeMetadata(DvbSection dvbSection, ByteBuffer byteBuffer) {
        if (byteBuffer.get() != 116) {
            return null;
        }
        byte[] array = byteBuffer.array();
        int limit = byteBuffer.limit();
        BitReader bitReader = new BitReader(array, (byte) 0, limit, 0);
        bitReader.skipBits(12);
        int sectionLength = bitReader.readBits(12);
        // The section length counts bytes after the length field, and end drops the last 4 bytes.
        // For example, if the length field ends at byte 3 and holds 100, position is 103 and end
        // is 99.
        int position = bitReader.getPosition() + sectionLength;
        int end = position - 4;
        // Skips the rest of the fixed header, then the common descriptors by their 12-bit byte
        // length, then 16 bits before the application loop.
        bitReader.skipBits(44);
        bitReader.skipBytes(bitReader.readBits(12));
        bitReader.skipBits(16);
        ArrayList arrayList = new ArrayList();
        while (bitReader.getPosition() < end) {
            bitReader.skipBits(48);
            int applicationType = bitReader.readBits(8);
            bitReader.skipBits(4);
            int descriptorsLength = bitReader.readBits(12);
            int descriptorsEnd = bitReader.getPosition() + descriptorsLength;
            String urlSuffix = null;
            String urlBase = null;
            while (bitReader.getPosition() < descriptorsEnd) {
                int descriptorTag = bitReader.readBits(8);
                int descriptorLength = bitReader.readBits(8);
                int descriptorEnd = bitReader.getPosition() + descriptorLength;
                if (descriptorTag == 2) {
                    int typeCode = bitReader.readBits(16);
                    bitReader.skipBits(8);
                    if (typeCode == 3) {
                        while (bitReader.getPosition() < descriptorEnd) {
                            // Each entry overwrites urlBase, so the last one read wins. Its
                            // extension strings are skipped by their length bytes.
                            int urlBaseLength = bitReader.readBits(8);
                            byte[] baseBytes = new byte[urlBaseLength];
                            bitReader.readBytes(urlBaseLength, baseBytes);
                            urlBase = new String(baseBytes, DvbCharsets.CHARSET);
                            int skipCount = bitReader.readBits(8);
                            for (int i = 0; i < skipCount; i++) {
                                bitReader.skipBytes(bitReader.readBits(8));
                            }
                        }
                    }
                } else if (descriptorTag == 21) {
                    byte[] bytes = new byte[descriptorLength];
                    bitReader.readBytes(descriptorLength, bytes);
                    urlSuffix = new String(bytes, DvbCharsets.CHARSET);
                }
                // Jumps to the recorded end whatever was consumed, so unknown tags and unread
                // bytes never shift the next read.
                bitReader.setBitPosition(descriptorEnd * 8);
            }
            bitReader.setBitPosition(descriptorsEnd * 8);
            if (urlBase != null && urlSuffix != null) {
                arrayList.add(new AppInfoTable(applicationType, urlBase.concat(urlSuffix)));
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return new Metadata(arrayList);
    }
}
