/*
 * Feeds VarintReader.readVarint from an in-memory byte list. It covers successive reads, removing
 * or keeping the length marker, end of input, a first byte with no length marker, and a length
 * over the allowed maximum.
 */
package media.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import reader.UiThreadRunner;

public class VarintReaderTest {

    /** Reads the bytes the test gives, in order. */
    private static UiThreadRunner input(int... bytes) {
        return new UiThreadRunner() {
            int pos;

            @Override
            public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
                if (pos >= bytes.length && allowEndOfInput) return false;
                readFully(target, offset, length);
                return true;
            }

            @Override
            public void readFully(byte[] target, int offset, int length) {
                for (int i = 0; i < length; i++) target[offset + i] = (byte) bytes[pos++];
            }
        };
    }

    @Test
    public void readsSuccessiveVarintsWithAndWithoutLengthMask() {
        VarintReader reader = new VarintReader();
        UiThreadRunner in = input(0x41, 0x23, 0x81, 0x1A, 0x45, 0xDF, 0xA3);
        // 0x41 has bit 6 set, so the value is two bytes long. 0x4123 with the marker bit 0x4000
        // removed gives 0x123.
        assertEquals(0x123, reader.readVarint(in, false, true, 8));
        // 0x81 is one byte and, with the marker kept, reads as 0x81.
        assertEquals(0x81, reader.readVarint(in, false, false, 8));
        // 0x1A starts a four-byte value; kept whole it is 0x1A45DFA3.
        assertEquals(0x1A45DFA3L, reader.readVarint(in, false, false, 8));
        // No bytes remain and end of input is allowed, so -1 is returned.
        assertEquals(-1, reader.readVarint(in, true, true, 8));
    }

    @Test
    public void rejectsMalformedAndOversizedLengths() {
        VarintReader reader = new VarintReader();
        // 0x00 carries no length marker in its 8 bits, so the read throws.
        assertThrows(IllegalStateException.class, () -> reader.readVarint(input(0x00, 0x01), false, true, 8));
        // The state is set back to 0 by hand before the next case.
        reader.state = 0;
        UiThreadRunner in = input(0x10, 1, 2, 3, 0x82);
        // 0x10 announces four bytes, more than the maximum of 2. The result is -2, and the state
        // is back at 0 afterwards.
        assertEquals(-2, reader.readVarint(in, false, true, 2));
        assertEquals(0, reader.state);
    }
}
