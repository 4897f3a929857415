/*
 * Decodes variable-length integers whose byte count is given by the position of the highest set
 * bit in the first byte, up to 8 bytes. readVarint reads that first byte and records the length in
 * state, then reads the rest and calls assembleVarint. State returns to 0 on completion, so one
 * instance can read successive varints.
 */
package media.parser;

import reader.UiThreadRunner;

/**
 * Reads variable-length integers whose length is marked by the first set bit of the first byte.
 */
public final class VarintReader {

  /**
   * The mask at index i marks a total length of i + 1 bytes.
   */
  public static final long[] lengthMasks = {0x80L, 0x40L, 0x20L, 0x10L, 0x8L, 0x4L, 0x2L, 0x1L};

  /**
   * The current state: zero before the first byte is read, one once the length is known.
   */
  public int state;

  /**
   * The length of the varint including the length descriptor.
   */
  public int length;

  /**
   * Scratch space for the varint bytes. Byte 0 stays valid while state is 1.
   */
  public final byte[] shiftValue = new byte[8];

  public static long assembleVarint(byte[] varintBytes, int length, boolean removeLengthMask){
    // Example: bytes 0x41 0x23 with length 2 and mask removal: 0x41 loses 0x40 to become 0x01,
    // then (0x01 << 8) | 0x23 = 291.
    long varint = varintBytes[0] & 0xFFL;
    if (removeLengthMask) {
      varint &= ~lengthMasks[length - 1];
    }
    for (int i = 1; i < length; i++) {
      varint = (varint << 8) | (varintBytes[i] & 0xFFL);
    }
    return varint;
  }

  /**
   * @param reader The input to read from.
   * @param removeLengthMask Removes the variable-length integer length mask from the value.
   * @return The varint value, -1 if the first byte could not be read, or -2 if the length
   *     exceeds {@code maxAllowedLength}.
   */
  public final long readVarint(
      UiThreadRunner reader,
      boolean allowEndOfInput,
      boolean removeLengthMask,
      int maxAllowedLength){
    // State stays 1 only if reading the remaining bytes threw. The next call then reuses the
    // stored length instead of rereading byte 0.
    if (state == 0) {
      if (!reader.readFully(shiftValue, 0, /* length= */ 1, allowEndOfInput)) {
        return -1L;
      }
      length = -1;
      int firstByte = shiftValue[0] & 0xFF;
      for (int i = 0; i < 8; i++) {
        if ((firstByte & lengthMasks[i]) != 0) {
          length = i + 1;
          break;
        }
      }
      // A first byte of zero has no set bit, so no length can be found.
      if (length == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      state = 1;
    }

    // An oversized length resets state and returns -2 without consuming the remaining bytes.
    if (length > maxAllowedLength) {
      state = 0;
      return -2L;
    }
    if (length != 1) {
      reader.readFully(shiftValue, 1, length - 1);
    }
    state = 0;
    return assembleVarint(shiftValue, length, removeLengthMask);
  }

}
