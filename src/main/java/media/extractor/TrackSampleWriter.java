/*
 * Writes one track's samples to an output, tracking where the current sample sits in the fragment
 * and whether it is encrypted. setFragment, which the constructor also calls, sends the track's
 * format with a normalized container MIME type and resets all position and table state. For each
 * sample, getSampleFlags and writeSampleData describe it, and advanceSample moves on and reports
 * whether the current run continues. Encryption and run data come from sampleTable only while
 * isActive is set.
 */
package media.extractor;

import media.bytes.VersionReader;
import media.extraction.CallbackRegistry;
import media.format.FormatBuilder;
import media.format.MediaTypes;
import media.fragment.FragmentState;

public final class TrackSampleWriter {
    public final CallbackRegistry output;
    public final String mimeType;

    // Sample table state
    public final FragmentState sampleTable;
    // Fragment state
    public TrackSamples fragment;
    /**
     * Stored together with fragment; getEncryptionBox reads its description index from
     * sampleTable.header, not from this field.
     */
    public FragmentHeader encryptionInfo;

    // Current metadata state
    public boolean isActive;
    /**
     * sampleIndex counts every sample in the fragment. runIndex and sampleInRun track the run only
     * while isActive.
     */
    public int runIndex, sampleInRun, sampleIndex;
    public int pendingFlags;

    // Buffers for current sample
    public final VersionReader sampleData;
    /**
     * headerBuffer holds the single signal byte. scratchBuffer wraps the default vector when
     * samples carry no vector of their own.
     */
    public final VersionReader headerBuffer, scratchBuffer;

    public TrackSampleWriter(CallbackRegistry output, TrackSamples fragment, FragmentHeader encryptionInfo, String mimeType) {
        this.output = output;
        this.fragment = fragment;
        this.encryptionInfo = encryptionInfo;
        this.mimeType = mimeType;
        sampleTable = new FragmentState(2);
        sampleData = new VersionReader();
        headerBuffer = new VersionReader(1);
        scratchBuffer = new VersionReader();
        setFragment(fragment, encryptionInfo);
    }

    /**
     * While inactive, the flags come straight from fragment.flags. While active, only the
     * key-frame bit is derived from sampleTable. Inactive samples never get the encrypted bit,
     * because getEncryptionBox returns null then.
     */
    public int getSampleFlags() {
        // Bit 0 marks a key frame, bit 30 an encrypted sample.
        int sampleFlags = !isActive ? fragment.flags[sampleIndex] : (sampleTable.syncFrames[sampleIndex] ? 1 : 0);
        if (getEncryptionBox() != null) sampleFlags |= 0x40000000;
        return sampleFlags;
    }

    /**
     * Appends the encryption prefix for the current sample and returns how many bytes it appended,
     * or 0 when the sample is not encrypted. The prefix is a signal byte, then the vector, then
     * subsample data when needed.
     */
    public int writeSampleData(int sampleSize, int clearHeaderSize) {
        EncryptionBox encryptionBox = getEncryptionBox();
        if (encryptionBox == null) return 0;

        int vectorSize = encryptionBox.ivSize;
        VersionReader vector;
        // A non-zero ivSize means the vector is read from the table's encryption data. Otherwise
        // the box's default vector is wrapped, and its length is used.
        if (vectorSize != 0) {
            vector = (VersionReader) sampleTable.encryptionData;
        } else {
            byte[] defaultIv = encryptionBox.defaultIv;
            vector = scratchBuffer;
            vector.wrap(defaultIv, defaultIv.length);
            vectorSize = defaultIv.length;
        }

        boolean subsampleEncryption = sampleTable.definesEncryption && sampleTable.subsampleFlags[sampleIndex];
        // Subsample data is also written when a clear header is added to a sample whose table
        // holds none.
        boolean writeSubsampleData = subsampleEncryption || clearHeaderSize != 0;

        // Signal byte: high bit flags subsample data, the rest is the vector size.
        int signalByte = vectorSize;
        // For example, an 8-byte vector gives 0x88 with subsample data and 0x08 without.
        if (writeSubsampleData) signalByte |= 128;
        headerBuffer.data[0] = (byte) signalByte;
        headerBuffer.setPosition(0);
        output.appendData(headerBuffer, 1, 1);
        output.appendData(vector, vectorSize, 1);

        // For example, an 8-byte vector with no subsample data appends 9 bytes.
        if (!writeSubsampleData) return vectorSize + 1;

        VersionReader subsampleEncodingData = sampleData;
        int subsampleDataLength;
        if (!subsampleEncryption) {
            // For example, clearHeaderSize 5 and sampleSize 1000 produce 00 01 00 05 00 00 03 E8;
            // with an 8-byte vector, the method returns 17.
            subsampleDataLength = 8;
            subsampleEncodingData.reset(subsampleDataLength);
            byte[] data = subsampleEncodingData.data;

            // A single subsample: clear header bytes followed by the encrypted rest.
            data[0] = 0;
            data[1] = 1;
            data[2] = (byte) (clearHeaderSize >> 8 & 0xFF);
            // Bytes 2 and 3 record clearHeaderSize as a 16-bit value.
            data[3] = (byte) (clearHeaderSize & 0xFF);
            data[4] = (byte) (sampleSize >> 24 & 0xFF);
            data[5] = (byte) (sampleSize >> 16 & 0xFF);
            data[6] = (byte) (sampleSize >> 8 & 0xFF);
            data[7] = (byte) (sampleSize & 0xFF);
            output.appendData(subsampleEncodingData, subsampleDataLength, 1);
            return vectorSize + 1 + subsampleDataLength;
        }

        VersionReader encryptionData = (VersionReader) sampleTable.encryptionData;
        // The count is read and then rewound, so the copied block starts with it. Each subsample
        // adds a 2-byte clear count and a 4-byte encrypted count, so 3 subsamples make 20 bytes.
        int subsampleCount = encryptionData.readUnsignedShort();
        encryptionData.skipBytes(-2);
        subsampleDataLength = subsampleCount * 6 + 2;
        if (clearHeaderSize != 0) {
            subsampleEncodingData.reset(subsampleDataLength);
            byte[] data = subsampleEncodingData.data;
            encryptionData.readBytes(data, 0, subsampleDataLength);
            // The clear header is added to the first subsample's clear count, for example 10 + 5 =
            // 15; its encrypted count is unchanged. The edit is made on the copy in sampleData,
            // not on the table's bytes.
            int clearDataSize = ((data[2] & 0xFF) << 8 | (data[3] & 0xFF)) + clearHeaderSize;
            data[2] = (byte) (clearDataSize >> 8 & 0xFF);
            data[3] = (byte) (clearDataSize & 0xFF);
        } else {
            // With no clear header, the table's bytes are appended as they are.
            subsampleEncodingData = encryptionData;
        }
        output.appendData(subsampleEncodingData, subsampleDataLength, 1);
        return vectorSize + 1 + subsampleDataLength;
    }

    /**
     * Republishes the format to output and resets every cursor, so no position from the previous
     * fragment carries over.
     */
    public void setFragment(TrackSamples fragment, FragmentHeader encryptionInfo) {
        this.fragment = fragment;
        this.encryptionInfo = encryptionInfo;

        // Starts from a builder of the track's format and overrides only the container MIME type.
        FormatBuilder formatBuilder = fragment.track.format.a();
        formatBuilder.containerMimeType = MediaTypes.normalize(mimeType);
        output.setFormat(new io.bidmachine.media3.common.b_2(formatBuilder));

        resetState();
    }

    /**
     * Returns to inactive mode, with no runs and no per-fragment encryption box. Until the table
     * is filled again, flags come from fragment and no sample counts as encrypted.
     */
    public void resetState() {
        FragmentState table = sampleTable;
        table.runCount = 0;
        table.baseTime = 0L;
        table.baseTimeSet = false;
        table.definesEncryption = false;
        table.pendingFill = false;
        table.encryptionBox = null;
        sampleIndex = 0;
        runIndex = 0;
        sampleInRun = 0;
        pendingFlags = 0;
        isActive = false;
    }

    /**
     * Returns null when inactive or when the chosen box is not marked encrypted, so callers treat
     * null as "append no encryption data".
     */
    public EncryptionBox getEncryptionBox() {
        if (!isActive) return null;

        // While isActive is set, sampleTable.header must be a FragmentHeader, or this cast throws.
        int index = ((FragmentHeader) sampleTable.header).descriptionIndex;
        EncryptionBox encryption = (EncryptionBox) sampleTable.encryptionBox;
        if (encryption == null)
            // No per-sample encryption box, so use the track's default for this sample description
            encryption = fragment.track.encryptionBoxes[index];

        return encryption != null && encryption.encrypted ? encryption : null;
    }

    /**
     * sampleIndex advances even while inactive; runs are tracked only in active mode. Returns
     * false at the end of a run, or whenever inactive. For example, with run lengths 2 then 3, the
     * first call returns true; the second reaches 2, moves to run 1 with sampleInRun 0, and
     * returns false.
     */
    public boolean advanceSample() {
        sampleIndex++;

        if (!isActive) return false;

        sampleInRun++;
        if (sampleInRun == sampleTable.runLengths[runIndex]) {
            runIndex++;
            sampleInRun = 0;
            return false;
        }

        return true;
    }
}
