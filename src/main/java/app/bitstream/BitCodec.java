/*
 * Builds the bit-level parts of a symbol. writeSymmetricPairs emits a pattern of coordinate pairs
 * around a center into a PairSink. stuffBits splits a bit stream into fixed-width words and forces
 * each word to be neither all zeros nor all ones, so its output length is a multiple of
 * symbolBits. encodeWords packs whole words into integers, has DeepLinkResult add check words over
 * the GaloisField picked for the word size, and writes the padded result.
 */
package app.bitstream;

import app.bits.BitWriter;
import app.bits.PairSink;
import app.deeplink.DeepLinkResult;
import reedsolomon.GaloisField;

public abstract class BitCodec {
    public static final int[] EMPTY = {};

    /**
     * Puts every point on the square rings at even distances 0, 2, 4, ... below radius from
     * (center, center), then six points at the outer ring's corners. For example, center 5 and
     * radius 5 fill rings 5..5, 3..7 and 1..9, then put (0,0), (1,0), (0,1), (10,0), (10,1) and
     * (10,9).
     */
    public static void writeSymmetricPairs(PairSink sink, int center, int radius) {
        for (int i = 0; i < radius; i += 2) {
            int start = center - i;
            int end = center + i;
            // Each value walks one side, and the four puts cover all four edges of the ring, so
            // ring corners are put twice and the center point four times when i is 0.
            for (int value = start; value <= end; value++) {
                sink.put(value, start);
                sink.put(value, end);
                sink.put(start, value);
                sink.put(end, value);
            }
        }
        int outerStart = center - radius;
        int outerEnd = center + radius;
        // Corners
        sink.put(outerStart, outerStart);
        sink.put(outerStart + 1, outerStart);
        sink.put(outerStart, outerStart + 1);
        sink.put(outerEnd, outerStart);
        sink.put(outerEnd, outerStart + 1);
        sink.put(outerEnd, outerEnd - 1);
    }

    /**
     * Each of the totalBits / symbolBits words holds one symbol. The first bits.bitLength /
     * symbolBits words come from the input, the rest are left for check words, and the output
     * starts with totalBits % symbolBits zero bits. For example, totalBits 100 and symbolBits 6
     * give 16 words after 4 zero bits. The input must not hold more words than fit, or filling
     * data overruns the array.
     */
    public static BitWriter encodeWords(BitWriter bits, int totalBits, int symbolBits) {
        final GaloisField field;
        switch (symbolBits) {
            case 4 -> field = GaloisField.FIELD_16;
            case 6 -> field = GaloisField.FIELD_64;
            case 8 -> field = GaloisField.FIELD_256;
            case 10 -> field = GaloisField.FIELD_1024;
            case 12 -> field = GaloisField.FIELD_4096;
            default -> throw new IllegalArgumentException(
                    "Unsupported word size " + symbolBits);
        }

        DeepLinkResult result = new DeepLinkResult(field);
        int paddingWords = totalBits / symbolBits;
        int[] data = new int[paddingWords];
        // Trailing input bits that don't fill a whole word are ignored.
        int dataCount = bits.bitLength / symbolBits;

        for (int word = 0; word < dataCount; word++) {
            int symbol = 0;
            for (int bit = 0; bit < symbolBits; bit++) {
                boolean sourceBit = bits.getBit(word * symbolBits + bit);
                // Bits are read most significant first, so the first input bit of a word becomes
                // its top bit.
                symbol |= sourceBit ? 1 << (symbolBits - bit - 1) : 0;
            }
            data[word] = symbol;
        }

        // Receives the count of words after the data and the array whose first dataCount entries
        // hold the data; the words written below are read back from data after this call.
        result.encode(paddingWords - dataCount, data);
        int overhang = totalBits % symbolBits;
        BitWriter out = new BitWriter();
        out.writeBits(0, overhang);
        for (int word = 0; word < paddingWords; word++) {
            out.writeBits(data[word], symbolBits);
        }
        return out;
    }

    public static BitWriter stuffBits(BitWriter input, int symbolBits) {
        BitWriter out = new BitWriter();
        int total = input.bitLength;
        // Keeps every bit but the lowest, so symbolBits 6 gives 62 (binary 111110).
        int mask = (1 << symbolBits) - 2;

        for (int pos = 0; pos < total; pos += symbolBits) {
            int value = 0;

            for (int bit = 0; bit < symbolBits; bit++) {
                int inputPos = pos + bit;
                // A short final word is filled with ones: two remaining bits 10 with 4-bit words
                // read as 1011.
                if (inputPos >= total || input.getBit(inputPos)) {
                    value |= 1 << (symbolBits - 1 - bit);
                }
            }

            int masked = value & mask;
            // Top bits all ones: they are written with a zero lowest bit, and pos steps back one
            // so the real lowest bit starts the next word. With 4-bit words, 1111 is written as
            // 1110 and the fourth bit is read again.
            if (masked == mask) {
                out.writeBits(masked, symbolBits);
                pos--;
            } else if (masked == 0) {
                out.writeBits(value | 1, symbolBits);
                pos--;
            } else {
                out.writeBits(value, symbolBits);
            }
        }

        return out;
    }
}
